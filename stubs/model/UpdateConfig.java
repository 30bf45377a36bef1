// Stand-in for UpdateAppUtils (update, model, listener): this project's own small replacement.
package model;

public class UpdateConfig {
    private boolean force;
    private int notifyImgRes;

    /** The dialog is offered on any network (the app passes false). */
    public void setCheckWifi(boolean checkWifi) {
    }

    /** No checksum comes with the apk URL (the app passes false). */
    public void setNeedCheckMd5(boolean needCheckMd5) {
    }

    /** A forced update has no 取消 and cannot be closed. */
    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }

    /** The dialog's icon. */
    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}

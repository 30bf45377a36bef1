// Stands in for UpdateAppUtils (model.UpdateConfig). This project's own small replacement,
// written from how the app calls it.
package model;

/**
 * How the update behaves.
 */
public class UpdateConfig {
    private boolean checkWifi = false;
    private boolean needCheckMd5 = false;
    private boolean force = false;
    private int notifyImgRes = 0;

    /** Offer the update only on Wi-Fi. */
    public boolean isCheckWifi() {
        return checkWifi;
    }

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    /** No checksum comes with the apk URL here, so this is kept for reference only. */
    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    /** A forced update has no cancel button and cannot be closed. */
    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    /** Icon of the update dialog (0 for none). */
    public int getNotifyImgRes() {
        return notifyImgRes;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}

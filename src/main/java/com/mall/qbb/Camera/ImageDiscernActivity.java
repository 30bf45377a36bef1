/*
 * Lets the user get a picture either by shooting it with the camera or by picking one from the
 * album, then shows it and opens a DiscernPopupWindow with it. Both paths build the bitmap on a
 * worker thread, store it in bitmap_head and post UpdateBac to the main-thread handler, which
 * swaps the visible views and shows the popup. Dismissing the popup clears bitmap_head, restarts
 * the preview and restores the views. Album access first checks the storage and camera
 * permissions, and the picker's result comes back in onActivityResult under IMAGE_REQUESTCODE.
 */
package com.mall.qbb.Camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.mall.base.BaseActivity;
import com.mall.qbb.R;
import com.mall.utils.FileUtil;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.ToastUtil;
import com.wonderkiln.camerakit.CameraKit;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * AI类  图片识别
 */
public class ImageDiscernActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @Bind(R.id.camera)
    CameraView camera;
    @Bind(R.id.image_contnt)
    ImageView iv_content;

    /**
     * hasPermission checks this whole array, so missing any one of the three leads to a permission
     * request before the album opens.
     */
    private String[] perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    /**
     * Ties the Matisse picker launched in open_photo to the result handled in onActivityResult.
     */
    private int IMAGE_REQUESTCODE = 116;

    private DiscernPopupWindow popupWindow = null;
    /**
     * Created while the activity is built on the main thread, so posts from the capture and album
     * worker threads run UpdateBac on the main thread, where views may be touched.
     */
    private Handler uiHandler = new Handler();
    /**
     * Written by a worker thread and read by UpdateBac after the post; it is null before the first
     * picture and again after each dismiss.
     */
    private Bitmap bitmap_head = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_discern);
        ButterKnife.bind(this);

        // The popup is built while bitmap_head is still null; the real picture reaches it later
        // through show(bitmap_head) in UpdateBac.
        popupWindow = new DiscernPopupWindow(this,bitmap_head);
        // Registering the activity as the dismiss listener is what restarts the camera and
        // restores the buttons once the popup closes.
        popupWindow.setOnDismissListener(this);
    }


    @OnClick({R.id.button_start, R.id.image_qiehuan, R.id.image_choose_photo, R.id.image_discern_back, R.id.image_light})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.button_start:
                camera.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                    @Override
                    public void callback(final CameraKitImage cameraKitImage) {

                        // The bitmap is obtained off the main thread, and only the hand-off to
                        // UpdateBac touches the UI.
                        new Thread(){
                            @RequiresApi(api = Build.VERSION_CODES.N)
                            @Override
                            public void run() {
                                if(camera.isFacingFront()){
                                    //前置摄像头时从JPEG数据解码
                                    bitmap_head=CameraDiscernUtils.loadBitmap(cameraKitImage.getJpeg());
                                }else {
                                    // Back-camera shots use the bitmap that CameraKit supplies
                                    // directly.
                                    bitmap_head=cameraKitImage.getBitmap();
                                }

                                uiHandler.post(UpdateBac);
                            }
                        }.start();

                    }
                });
                break;
            case R.id.image_choose_photo://打开相册
                // With every permission already granted the album opens at once; otherwise
                // requestPermission asks and opens the album only if all are granted.
                if(XXPermissions.hasPermission(ImageDiscernActivity.this, perms)){
                    open_photo();
                }else {
                    requestPermission();
                }
                break;
            case R.id.image_discern_back:
                onBackPressed();
                break;
            case R.id.image_light:

                if(camera.getFlash()== CameraKit.Constants.FLASH_ON){
                    camera.setFlash(CameraKit.Constants.FLASH_OFF);
                }else {
                    camera.setFlash(CameraKit.Constants.FLASH_ON);
                }
                break;
            case R.id.image_qiehuan:///0背面摄像头  1前置摄像头
                if(camera.getFacing()==CameraKit.Constants.FACING_FRONT){
                    camera.setFacing(CameraKit.Constants.FACING_BACK);
                }else {
                    camera.setFacing(CameraKit.Constants.FACING_FRONT);
                }
                break;
        }
    }

    //显示取得的图片并弹出识别窗口
    private Runnable UpdateBac=new Runnable(){
        @Override
        public void run(){
            // Switches the back button off and the result image on while the popup is up;
            // onDismiss sets both the other way.
            setVisibility(R.id.image_discern_back,false);
            setVisibility(R.id.image_contnt,true);
            popupWindow.show(bitmap_head);
            Glide.with(ImageDiscernActivity.this).load(bitmap_head).into(iv_content);
        }
    };

    @Override
    protected void onStart() {
        camera.start();
        super.onStart();
    }

    @Override
    protected void onResume() {
        camera.start();
        super.onResume();
    }

    @Override
    protected void onPause() {
        camera.stop();
        super.onPause();
    }

    @Override
    protected void onStop() {
        camera.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        camera.stop();
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Glide still holds the picture it showed, so it is not recycled here. Setting it to null
        // lets the next capture or pick replace it.
        bitmap_head=null;
        // Restarts the preview, which open_photo stopped before the picker took over the screen.
        camera.start();
        setVisibility(R.id.image_discern_back,true);
        setVisibility(R.id.image_contnt,false);
    }

    public void requestPermission(){
        XXPermissions.with(this)
                // 申请多个权限
                .permission(perms)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when every requested permission was granted; a
                        // partial grant shows a toast and closes the activity instead of opening
                        // the album.
                        if (isAll) {
                            open_photo();
                        } else {
                            ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                            finish();
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // quick marks a permanent denial, which sends the user to the app's system
                        // permission settings; in both branches the activity then finishes.
                        if(quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(ImageDiscernActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                        finish();
                    }
                });
    }


    private void open_photo() {
        // The preview is stopped before the picker is shown, and onDismiss starts it again once
        // the chosen picture has been displayed.
        camera.stop();
        Matisse.from(ImageDiscernActivity.this)
                .choose(MimeType.ofImage())//图片类型
                .countable(true)
                .capture(false)
                .maxSelectable(1)//设置照片最大可选数量（包括图片和视频的总数）
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(R.style.Qbb_Matisse)
                .imageEngine(new MyGlideEngine())
                .forResult(IMAGE_REQUESTCODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled pick or a result for another request code, runs
        // onBackPressed and leaves the screen.
        if(requestCode == IMAGE_REQUESTCODE && resultCode == RESULT_OK){
            List<Uri> mSelected = Matisse.obtainResult(data);
            // An empty selection is ignored without leaving the screen; since maxSelectable is 1,
            // only the first Uri is ever read.
            if(mSelected.size()>0){
                // The Uri is resolved to a file path on the main thread, and the blocking Glide
                // load then runs on a new thread.
                final String img_url=FileUtil.getPathByUri(ImageDiscernActivity.this, mSelected.get(0));
                new Thread(){
                    @Override
                    public void run() {
                        bitmap_head=getBitmapByUrl(img_url);
                        uiHandler.post(UpdateBac);
                    }
                }.start();
            }
        }else{
            onBackPressed();
        }
    }

    /**
     * Blocks the calling thread until Glide has decoded the image at url, so here it is called
     * only from a worker thread. It returns null when the load fails or the wait is interrupted,
     * and that value becomes bitmap_head.
     */
    public Bitmap getBitmapByUrl(String url){
        FutureTarget<Bitmap> futureTarget =
                Glide.with(this)
                        .asBitmap()
                        .load(url)
                        .submit();
        try {
            return futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

}

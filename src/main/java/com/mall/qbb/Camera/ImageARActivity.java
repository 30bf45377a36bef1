/*
 * Shows a live camera preview with a fixed bitmap handed to a SetPolyToPolyD2 view on top of it.
 * Buttons take a picture, flip between the front and back camera, toggle the flash and leave the
 * screen. onCreate must inflate and bind the layout before the bitmap is passed on. The lifecycle
 * methods start the camera when the screen becomes visible and stop it when it is paused, stopped
 * or destroyed.
 */
package com.mall.qbb.Camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.qbb.R;
import com.mall.utils.SetPolyToPolyD2;
import com.wonderkiln.camerakit.CameraKit;
import com.wonderkiln.camerakit.CameraKitEventCallback;
import com.wonderkiln.camerakit.CameraKitImage;
import com.wonderkiln.camerakit.CameraView;

/**
 *
 * AR类 图片叠层
 */
public class ImageARActivity extends BaseActivity {

    @Bind(R.id.poly)
    SetPolyToPolyD2 setPolyToPoly;
    @Bind(R.id.camera)
    CameraView camera;

    @Bind(R.id.image_contnt)
    ImageView iv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_ar);
        // Binding must follow setContentView because the generated binder finds the views in the
        // inflated layout; setPolyToPoly is null until this runs.
        ButterKnife.bind(this);
        // The overlay is decoded once from the bundled icon_3d mipmap and is not reloaded on later
        // lifecycle calls.
        Bitmap bitmap_body= BitmapFactory.decodeResource(getResources(), R.mipmap.icon_3d);
        setPolyToPoly.initBitmapAndMatrix(bitmap_body);
    }


    /**
     * Only these five ids get this handler. image_choose_photo has no case below, so clicking it
     * does nothing here.
     */
    @OnClick({R.id.button_start, R.id.image_qiehuan, R.id.image_choose_photo, R.id.image_discern_back, R.id.image_light})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.button_start:
                camera.captureImage(new CameraKitEventCallback<CameraKitImage>() {
                    @Override
                    public void callback(CameraKitImage cameraKitImage) {

                    }
                });
                break;
            case R.id.image_discern_back:
                onBackPressed();
                break;
            case R.id.image_light:

                // The flash is a two-way toggle: any mode other than on, such as auto, becomes on,
                // and on becomes off.
                if(camera.getFlash()== CameraKit.Constants.FLASH_ON){
                    camera.setFlash(CameraKit.Constants.FLASH_OFF);
                }else {
                    camera.setFlash(CameraKit.Constants.FLASH_ON);
                }
                break;
            case R.id.image_qiehuan:///0背面摄像头  1前置摄像头
                // Any facing other than front switches to front, so each tap flips between the two
                // cameras.
                if(camera.getFacing()==CameraKit.Constants.FACING_FRONT){
                    camera.setFacing(CameraKit.Constants.FACING_BACK);
                }else {
                    camera.setFacing(CameraKit.Constants.FACING_FRONT);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        // The camera is started in both onStart and onResume, so coming back from a pause restarts
        // the preview even when onStart is not called again.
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
        // The camera is stopped on pause, stop and destroy, which covers each way the screen can
        // leave the foreground after either start point.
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

}

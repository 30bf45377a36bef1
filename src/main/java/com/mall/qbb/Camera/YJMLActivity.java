/*
 * A try-on screen: overlay pictures listed from the server are warped over a background photo,
 * parts can be erased, and the result can be saved or shared. A request fills arrayList_img and
 * the adapter; the chosen URL is decoded on a worker thread into bitmap, and uiHandler then posts
 * UpdatePolyToPoly to draw it on setPolyToPoly. The background comes from the Matisse picker into
 * bitmap_bac and goes to erasureView through UpdateBac. Erase mode snapshots the warped overlay
 * into erasureView. Saving and sharing capture fm_content after hiding the list and the overlay's
 * handles.
 */
package com.mall.qbb.Camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.mall.Adapter.YJMLAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.Sceme2DEntity;
import com.mall.model.YJMLEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.qbb.Small.ErasureView;
import com.mall.utils.FileUtil;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SetPolyToPoly;
import com.mall.utils.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.yolanda.nohttp.NoHttp;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class YJMLActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.recycle_yjml)
    RecyclerView recyclerView;
    @Bind(R.id.poly)
    SetPolyToPoly setPolyToPoly;
    @Bind(R.id.image_erasure)
    ErasureView erasureView;
    @Bind(R.id.image_ok)
    ImageView iv_ok;
    @Bind(R.id.text_clearn)
    TextView tv_clearn;
    @Bind(R.id.fragment_content)
    RelativeLayout fm_content;
    @Bind(R.id.rg_yjhz)
    RadioGroup radioGroup;

    /**
     * Created on the first tap of the more button and reused after that.
     */
    private ActionSheetDialog dialog = null;
    private IWXAPI api = null;
    /**
     * One list shared by both requests and the adapter; each response clears it and refills it
     * with picture URLs.
     */
    private ArrayList<String> arrayList_img = new ArrayList<>();
    private YJMLAdapter adapter = null;
    /**
     * Created while the activity is built on the main thread, so the runnables it posts run on the
     * UI thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * The overlay image. Worker threads write it, and UpdatePolyToPoly and open_clearn read it.
     */
    private Bitmap bitmap = null;
    /**
     * The background image: a placeholder drawable until the user picks a photo.
     */
    private Bitmap bitmap_bac = null;

    /**
     * True while erase mode is on; open_clearn toggles it and play_image reads it.
     */
    private boolean isClearn = false;
    private Bundle bundle = null;
    /**
     * Passed to Matisse and checked in onActivityResult to recognise the picker's result.
     */
    private int IMAGE_REQUESTCODE = 112;
    private String[] perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjml);
        // Must come after setContentView, because binding looks the views up in the layout just
        // set.
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        ShowTit("一键换装");
        setIconText(R.id.text_yjml_more);
        setIconText(tv_clearn);
        bundle = getIntent().getExtras();
        // When the intent has no extras, an empty id is sent.
        init_data(bundle != null ? bundle.getString("goodsid"): "");
        // With every permission already granted the picker opens at once; otherwise the request
        // flow opens it only after a full grant.
        if (XXPermissions.hasPermission(this, perms)) {
            open_camera();
        } else {
            requestPermission();
        }
        radioGroup.setOnCheckedChangeListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new YJMLAdapter(arrayList_img);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Receives whatever bitmap and bitmap_bac hold now; both start as null and only worker
        // threads set them.
        erasureView.setImages(bitmap, bitmap_bac);
    }

    /**
     * Fetches up to 200 pictures for the given goods id and, when any arrive, draws the first one
     * as the overlay.
     */
    private void init_data(String goodsid) {
        // 创建请求对象
        mRequest = NoHttp.createStringRequest(HttpIp.oneTouchPicture, HttpIp.POST);
        Map<String, Object> dataJson = new HashMap<String, Object>();
        dataJson.put("id", goodsid);
        dataJson.put("page", 1);
        dataJson.put("rows", 200);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(dataJson));
        getRequest(new CustomHttpListener<YJMLEntity>(YJMLActivity.this, true, YJMLEntity.class) {
            @Override
            public void doWork(YJMLEntity entity, String status) {
                arrayList_img.clear();
                // For a null URL, pictureurl + "" yields the string "null", so every row adds an
                // entry.
                for (YJMLEntity.DataBean.RowsBean rowsBean : entity.getData().getRows()) {
                    arrayList_img.add(rowsBean.getPictureurl() + "");
                }
                adapter.setNewData(arrayList_img);
                if (adapter.getData().size() > 0) {
                    // Glide's blocking get cannot run on the main thread, so decoding happens here
                    // and the result comes back through uiHandler.
                    new Thread() {
                        @Override
                        public void run() {
                            // Fills in the placeholder background only when no background exists
                            // yet, so a photo the user chose is kept on reload.
                            if (bitmap_bac == null) bitmap_bac = BitmapFactory.decodeResource(getResources(), R.drawable.ic_zhanwei_loading03);
                            bitmap = getBitmapByUrl(adapter.getData().get(0).toString());
                            uiHandler.post(UpdatePolyToPoly);
                        }
                    }.start();
                } else {
                    ToastUtil.showToast("没有找到相应素材！");
                }
            }
        }, true);
    }

    /**
     * Same request shape as init_data, keyed by the stored user id (default "0"). It only
     * refreshes the list: no overlay is decoded, so the current one stays until an item is tapped.
     */
    private void load_Material_list() {
        // 创建请求对象
        mRequest = NoHttp.createStringRequest(HttpIp.query_Material_list, HttpIp.POST);
        Map<String, Object> dataJson = new HashMap<String, Object>();
        dataJson.put("page", 1);
        dataJson.put("rows", 200);
        dataJson.put("id", PreferencesUtils.getString(YJMLActivity.this, "qbb_userid", "0"));
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(dataJson));
        getRequest(new CustomHttpListener<Sceme2DEntity>(YJMLActivity.this, true, Sceme2DEntity.class) {
            @Override
            public void doWork(Sceme2DEntity entity, String status) {
                arrayList_img.clear();
                for (Sceme2DEntity.DataBean.RowsBean rowsBean : entity.getData().getRows()) {
                    arrayList_img.add(rowsBean.getPictureurl() + "");
                }
                adapter.setNewData(arrayList_img);
                if (adapter.getData().size() == 0) {
                    ToastUtil.showToast("没有找到相应素材！");
                }
            }
        }, false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // radio_01 reloads the goods pictures and radio_02 loads the user's materials; any other
        // id is ignored.
        switch (checkedId) {
            case R.id.radio_01:
                init_data(bundle != null ? bundle.getString("goodsid"): "");
                break;
            case R.id.radio_02:
                load_Material_list();
                break;
        }
    }

    @OnClick({R.id.text_clearn, R.id.text_yjml_more})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.text_clearn:
                open_clearn(!isClearn);
                break;
            case R.id.text_yjml_more: // 发送 分享 等
                // Built once, with stringItems as its rows and the title hidden.
                if(dialog == null){
                    dialog = new ActionSheetDialog(this, stringItems, null).isTitleShow(false);
                }
               dialog.show();
                // Attached again on every show. Positions follow stringItems: 0 picks a new
                // background, 1 saves, 2 shares to a friend, 3 shares to moments.
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        Bitmap bitmap_screen;
                        switch (position){
                            case 0:
                               open_camera();
                                break;
                            case 1:
                                // The handles and the list are hidden before capture so they are
                                // not in the image. Saving finishes before this method returns, so
                                // the view is restored right away.
                                play_image(true);
                                 bitmap_screen = ScreenUtil.getBitmapFromView(fm_content);
                                FileUtil.saveImageToGallery(YJMLActivity.this, bitmap_screen);
                                play_image(false);
                                break;
                            case 2:
                                // Nothing is restored here; shareListener calls play_image(false)
                                // when the share ends.
                                play_image(true);
                                if(api== null) api = WXAPIFactory.createWXAPI(YJMLActivity.this, "YOUR_WECHAT_APP_ID", false);
                                bitmap_screen =  ScreenUtil.getBitmapFromView(fm_content);
                                UMImage friendImage = new UMImage(YJMLActivity.this, bitmap_screen);
                                friendImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                                new ShareAction(YJMLActivity.this)
                                        .withMedia(friendImage).setPlatform(SHARE_MEDIA.WEIXIN)
                                        .setCallback(shareListener).share();
                                break;
                            case 3:
                                play_image(true);
                                if(api== null) api = WXAPIFactory.createWXAPI(YJMLActivity.this, "YOUR_WECHAT_APP_ID", false);
                                bitmap_screen =  ScreenUtil.getBitmapFromView(fm_content);
                                UMImage momentsImage = new UMImage(YJMLActivity.this, bitmap_screen);
                                momentsImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                                new ShareAction(YJMLActivity.this)
                                        .withMedia(momentsImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(shareListener).share();
                                break;
                        }

                    }
                });
                break;
        }
    }
    /**
     * Entering erase mode hides the list, colours the label with the theme's accent, hides the
     * warp view and hands a snapshot of it to erasureView. Leaving drops that snapshot, shows the
     * warp view again and rebuilds it from the untouched bitmap, so erasures do not carry over.
     */
    private void open_clearn(boolean open) {
        setVisibility(recyclerView, !open);
        isClearn = open;
        if (isClearn) {
            // Reads the theme's zhutise attribute, falling back to the colour resource; the
            // TypedArray must be recycled after use.
            TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.zhutise});
            int color = typedArray.getColor(0, getResources().getColor(R.color.zhutise));
            typedArray.recycle();
            tv_clearn.setTextColor(color);
            setPolyToPoly.setHide(true);
            setPolyToPoly.setVisibility(View.GONE);
            // setHide(true) comes first so the snapshot holds no handles.
            Bitmap bitmap_finsh = ScreenUtil.loadBitmapFromViewBySystem(setPolyToPoly);
            erasureView.setImages(bitmap_finsh, bitmap_bac);
        } else {
            erasureView.setImages(null, bitmap_bac);
            tv_clearn.setTextColor(getResources().getColor(R.color.qbb_nav));
            setPolyToPoly.setVisibility(View.VISIBLE);
            setPolyToPoly.initBitmapAndMatrix(bitmap);
        }
    }
    /**
     * true hides the handles and the list for a capture. false shows the list again only outside
     * erase mode, and always restores the handles.
     */
    private void play_image(boolean hide){
        setPolyToPoly.setHide(hide);
        if (hide) {
            setVisibility(recyclerView, false);
        } else {
            setVisibility(recyclerView, !(isClearn));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        new Thread() {
            @Override
            public void run() {
                // Decodes the tapped URL on a worker thread, then posts the redraw.
                bitmap = getBitmapByUrl(adapter.getData().get(position).toString());
                uiHandler.post(UpdatePolyToPoly);
            }
        }.start();
    }
    /**
     * Reads bitmap when it runs, so it draws the most recently decoded overlay.
     */
    private Runnable UpdatePolyToPoly = new Runnable() {
        @Override
        public void run() {
            setPolyToPoly.initBitmapAndMatrix(bitmap);
        }
    };

    /**
     * Checks permissions again because the action sheet can call this too. Matisse allows one
     * image, offers the camera, keeps portrait and sends its result under IMAGE_REQUESTCODE.
     */
    private void open_camera(){
        if (!XXPermissions.hasPermission(this, perms)) {
            requestPermission();
            return;
        }
        Matisse.from(YJMLActivity.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, HttpIp.Camera_address))
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .theme(HttpIp.IS_JS ? R.style.JS_Matisse : R.style.Qbb_Matisse)
                .imageEngine(new MyGlideEngine())
                .forResult(IMAGE_REQUESTCODE);
    }

    /**
     * A full grant opens the picker; a partial grant only shows a toast. A permanent denial
     * (quick) sends the user to the app's system permission settings.
     */
    public void requestPermission(){
        XXPermissions.with(this)
                .permission(perms)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // 跳转页面 如打开照相机或访问相册等
                            open_camera();
                        } else {
                            ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(YJMLActivity.this);
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's picker result with RESULT_OK is handled; anything else just goes to
        // super.
        if (requestCode == IMAGE_REQUESTCODE && resultCode == RESULT_OK) {
            List<Uri> selected = Matisse.obtainResult(data);
            if (selected.size() > 0) {
                // Only the first selection is used; its Uri is turned into a file path for Glide.
                final String img_url = FileUtil.getPathByUri(YJMLActivity.this,selected.get(0));
                new Thread() {
                    @Override
                    public void run() {
                        bitmap_bac = getBitmapByUrl(img_url);
                        uiHandler.post(UpdateBac);
                    }
                }.start();
            }
        }
    }
    /**
     * Shows the new background cropped to fill the view and clears erasureView's foreground image.
     */
    private Runnable UpdateBac = new Runnable() {
        @Override
        public void run() {
            erasureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            erasureView.setImages(null, bitmap_bac);
        }
    };
    /**
     * Blocks the calling thread until Glide has decoded the image, so every caller runs it on a
     * worker thread. It returns null when loading fails or the wait is interrupted.
     */
    public Bitmap getBitmapByUrl(String path) {
        FutureTarget<Bitmap> futureTarget = Glide.with(YJMLActivity.this)
                .asBitmap()
                .load(path)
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
    /**
     * The order must match the positions handled in the action sheet's listener.
     */
    private String[] stringItems = {"重新选择底图", "保存到图库", "分享到微信好友","分享到朋友圈"};


    /**
     * Success, error and cancel all call play_image(false) to restore what the share hid; onStart
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            play_image(false);
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            play_image(false);
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            play_image(false);
            //分享取消的回调
            showToast("取消了分享");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
    };
}

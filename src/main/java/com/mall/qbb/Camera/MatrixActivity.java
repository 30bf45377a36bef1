/*
 * Lets the user lay pattern images from a server list onto a photo as stacked layers, then adjust,
 * erase, share or save the result. Each layer is a MatrixChooseEntity in list_layer holding a
 * SetPolyToPolyD3 view that is added to frameLayout_view. list_layer is passed to adapter_layer to
 * show the horizontal layer strip. The adapter's click position marks the selected layer, and the
 * seek bars, eraser and material picks act on it. Bitmaps load through Glide on plain threads via
 * getBitmapByUrl and come back to the main thread through uiHandler. onCreate must bind views
 * before the adapter, first layer and seek-bar listeners are set up, because those steps use the
 * bound fields.
 */
package com.mall.qbb.Camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jarvislau.destureviewbinder.GestureViewBinder;
import com.mall.Adapter.MatrixLayerAdapter;
import com.mall.base.App;
import com.mall.base.BaseActivity;
import com.mall.model.MatrixChooseEntity;
import com.mall.model.YJMLEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.FileUtil;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SetPolyToPolyD3;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

/**
 * --墙布换装--
 */

public class MatrixActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * These fields are left package-private because the generated ViewBinder in the same package
     * assigns them directly. Its unbind sets them back to null.
     */
    @Bind(R.id.fragment_play)
    RelativeLayout fragment;
    @Bind(R.id.image_beijing)
    ImageView iv_beijing;
    @Bind(R.id.fragment_content)
    LinearLayout f_content;
    @Bind(R.id.fragment_view)
    FrameLayout frameLayout_view;
    @Bind(R.id.recycle_layer)
    RecyclerView rv_layer;
    @Bind(R.id.text_qbplay_03)
    TextView tv_suofang;  //缩放
    @Bind(R.id.text_toolbor_right)
    TextView tv_right;//素材
    @Bind(R.id.text_qbplay_01)
    TextView tv_light;  //亮度
    @Bind(R.id.text_qbplay_touming)
    TextView tv_touming;  //透明度
    @Bind(R.id.text_qbplay_04)
    TextView tv_eraser;  //橡皮擦
    @Bind(R.id.text_qbplay_02)
    TextView tv_size;  //尺寸
    /**
     * These bars are shown and hidden by show_light, show_touming and show_size. Their progress is
     * written to the selected layer in onProgressChanged.
     */
    @Bind(R.id.bar_image_matrix_light)
    SeekBar seekBar_light;
    @Bind(R.id.bar_image_matrix_touming)
    SeekBar seekBar_touming;
    @Bind(R.id.bar_image_matrix_size)
    SeekBar seekBar_size;
    @Bind(R.id.linear_xpc)
    LinearLayout ll_xpc;

    /**
     * Layer strip built on list_layer, with the add-layer image as its footer. getClickPostion is
     * the index of the selected layer and is used throughout.
     */
    private MatrixLayerAdapter adapter_layer;
    /**
     * URL of the last picked material. New layers load from this value.
     */
    private String now_img_url="";
    /**
     * Request code for the Matisse picker. onActivityResult handles only results carrying it.
     */
    private int IMAGE_REQUESTCODE=120;
    /**
     * Created with the activity on the main thread, so Runnables posted from loader threads run
     * there and may touch views.
     */
    private Handler uiHandler=new Handler();
    private List<MatrixChooseEntity> list_layer=new ArrayList<>();//所有图层
    /**
     * Toggle states of the tool buttons. Each show_* method paints its button from this flag, and
     * all but show_eraser also flip it.
     */
    private boolean is_suofang=false;
    private boolean is_light=false;
    private boolean is_touming=false;
    private boolean is_size=false;
    private boolean is_eraser=false;
    //橡皮擦模式：1圆形 2方形 3多边形
    private int mode_xpc=3;

    //分享
    private ActionSheetDialog dialog = null;
    //铺布展示
    private MatrixPopupWindow popupWindow=null;
    /**
     * Share sheet entries. onOperItemClick gets index 0 or 1 for them.
     */
    private String[] stringItems = {"分享到微信好友", "分享到朋友圈"};
    /**
     * open_camera opens the picker only when all three are granted.
     */
    private String[] perms = {//内存读写权限，摄像头权限
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because every later step here reads bound
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrix);
        ButterKnife.bind(this);
        ShowTit("墙布换装");
        setSwipeBackEnable(false);
        tv_right.setTextColor(getResources().getColor(R.color.zhutise));
        tv_right.setText("素材");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextSize(14);
        // Starts the material request. popupWindow stays null until it answers.
        initPOPdata();

        //适配图层的荐单
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_layer.setLayoutManager(linearLayoutManager);
        rv_layer.setHasFixedSize(true);
        rv_layer.setNestedScrollingEnabled(false);
        adapter_layer=new MatrixLayerAdapter(list_layer);
        rv_layer.setAdapter(adapter_layer);
        // Tapping a thumbnail selects a layer, and a long press offers to delete it.
        adapter_layer.setOnItemClickListener(this::onItemClick);
        adapter_layer.setOnItemLongClickListener(this::onItemLongClick);
        // The strip gets its add button first. add_Layer then gives the screen one layer before
        // any material is picked.
        add_footer();
        add_Layer();

        GestureViewBinder.bind(this, fragment, f_content).setFullGroup(true);
        // One listener serves all three bars, and onProgressChanged tells them apart by id.
        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_touming.setOnSeekBarChangeListener(this);
        seekBar_size.setOnSeekBarChangeListener(this);
    }

    /**
     * 素材
     */
    private void initPOPdata() {
        // Requests page 1 with a page size of 200 and an empty id.
        mRequest= NoHttp.createStringRequest(HttpIp.oneTouchPicture, HttpIp.POST);
        Map map=new HashMap();
        map.put("id","");
        map.put("page",1);
        map.put("rows",200);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<YJMLEntity>(this,true, YJMLEntity.class) {
            @Override
            public void doWork(YJMLEntity data, String status) {
                // Only the first successful answer builds the popup. Picks made in it call
                // OnMatrixClickListener.
                if (popupWindow==null){
                    popupWindow=new MatrixPopupWindow(MatrixActivity.this, data.getData().getRows());
                    popupWindow.setOnMatrixClickListener(MatrixActivity.this::OnMatrixClickListener);
                }
            }
        }, false);
    }

    /**
     * 上方的花位点击事件 开始换装
     * @param entity
     */
    public void OnMatrixClickListener(YJMLEntity.DataBean.RowsBean entity){
        // now_img_url is stored even when no layer exists, so the next added layer starts with
        // this material.
        Log.e("上方的花位点击事件=",entity.getPictureurl());
        now_img_url=entity.getPictureurl();
        // With every layer deleted there is none to dress.
        if (list_layer.isEmpty()) return;
        // The layer is captured before the download. If the selection changes meanwhile, the
        // bitmap still goes to the layer that was selected at pick time.
        final MatrixChooseEntity layer = list_layer.get(adapter_layer.getClickPostion());
        new Thread(){
            public void run() {
                Bitmap bitmap = getBitmapByUrl(now_img_url);
                uiHandler.post(new Runnable() {
                    public void run() {
                        // The layer selected when the material was picked gets it, if it is still
                        // there. The bitmap is null if the load failed.
                        if (!list_layer.contains(layer)) return;
                        layer.getPoly().initBitmapAndMatrix(bitmap);
                        layer.setCheck_img(now_img_url);
                        layer.setBitmap(bitmap);
                        // indexOf is taken at post time because layers in front of it may have
                        // been removed during the load.
                        adapter_layer.notifyItemChanged(list_layer.indexOf(layer));
                    }
                });
            };
        }.start();
    }

    /**
     * 添加图层  ----添加小尾巴，只会有一个
     */
    private void add_footer(){
        // Clearing footers first means a repeat call replaces the add button rather than adding a
        // second one.
        adapter_layer.removeAllFooterView();
        // The button is a square one eighth of the screen width, for example 135 px on a 1080 px
        // screen.
        int width=App.ScreenWidth/8;

        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.ic_matrix_add_layer);
        iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_Layer();
            }
        });
        adapter_layer.addFooterView(iv);
    }

    /**
     * 添加图层
     */
    private void add_Layer(){
        // New layers start at transparency 255, light 128 and size 1. onItemClick pushes these
        // into the seek bars when the layer is selected.
        MatrixChooseEntity entity=new MatrixChooseEntity();
        entity.setTransparency(255);
        entity.setLight(128);
        entity.setMatrixSize(1);
        entity.setCheck_img(now_img_url);
        entity.setCheck_title("");
        SetPolyToPolyD3 poly=new SetPolyToPolyD3(this);

        // The bitmap arrives later on the main thread, so the poly view is added and shown before
        // it has an image.
        new Thread(){
            public void run() {
                // A random v query gives each call a distinct URL, and so a separate Glide
                // request, even when the material is the same.
                Bitmap bitmap = getBitmapByUrl(now_img_url+"?v="+ UUID.randomUUID());
                uiHandler.post(new Runnable() {
                    public void run() {
                        poly.initBitmapAndMatrix(bitmap);
                    }
                });
            };
        }.start();

        poly.setIsPlay(true);
        entity.setPoly(poly);

        // Older layers are hidden first so only the new one is visible. The click position becomes
        // the last index of the adapter's data, for example index 2 once three layers exist.
        for (MatrixChooseEntity layer:list_layer) {
            layer.getPoly().setHide(true);
        }
        list_layer.add(entity);
        adapter_layer.setClickPostion(adapter_layer.getData().size()-1);
        adapter_layer.notifyDataSetChanged();
        // Added last to the FrameLayout, so the new poly is drawn above earlier ones.
        frameLayout_view.addView(poly);

        // The eraser is cleared on every layer. If the tool was on, it is switched off and
        // show_eraser repaints the button and passes false for linear_xpc.
        for (MatrixChooseEntity layer:list_layer) {
            layer.getPoly().setIsEraser(false);
        }
        if (is_eraser){
            is_eraser=false;
            show_eraser();
        }
    }

    /**
     * 列表 item 的点击事件--选择图层
     * @param adapter
     * @param view
     * @param position
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Exactly one layer, index position, stays unhidden, and the eraser is cleared on all layers.
        for (int i=0;i<list_layer.size();i++) {
            list_layer.get(i).getPoly().setHide(position!=i);
            list_layer.get(i).getPoly().setIsEraser(false);
        }
        // bringToFront moves the chosen poly to the top of frameLayout_view.
        list_layer.get(position).getPoly().bringToFront();
        // The click position must be set before the setProgress calls. These calls reach
        // onProgressChanged, which writes each value back to the layer at that position, and a
        // size above 0 also reloads its bitmap on a thread.
        adapter_layer.setClickPostion(position);
        seekBar_touming.setProgress(adapter_layer.getData().get(position).getTransparency());
        seekBar_light.setProgress(adapter_layer.getData().get(position).getLight());
        seekBar_size.setProgress(adapter_layer.getData().get(position).getMatrixSize());
        if (is_eraser){
            is_eraser=false;
            show_eraser();
        }
    }

    /**
     * 列表 item 的长按事件 ---删除操作，可选择性保留
     * @param adapter
     * @param view
     * @param position
     * @return
     */
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        // The dialog numbers layers from 1, so position 0 is shown as layer 1. Nothing changes
        // until the confirm button is pressed.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.title("删除").content("确定要删除图层"+(position+1)+"吗？").btnText("取消", "确定").show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    public void onBtnClick() {
                        // The view is removed from the frame before the list entry, while position
                        // still indexes it.
                        frameLayout_view.removeView(list_layer.get(position).getPoly());
                        list_layer.remove(position);
                        for (int i=0;i<list_layer.size();i++) {
                            list_layer.get(i).getPoly().setHide(true);
                        }

                        // After removal the last remaining layer becomes visible, moves to the
                        // front and is selected. For example, deleting index 1 of 3 leaves two
                        // layers and selects index 1.
                        if (adapter_layer.getData().size()>0){
                            list_layer.get(list_layer.size()-1).getPoly().setHide(false);
                            list_layer.get(list_layer.size()-1).getPoly().bringToFront();
                            adapter_layer.setClickPostion(adapter_layer.getData().size()-1);
                        }else{
                            adapter_layer.notifyDataSetChanged();
                        }
                        dialog.dismiss();
                    }
                });
        return false;
    }

    /**
     * Every id bound by the ViewBinder has a case below, so each button tap lands in exactly one
     * branch.
     */
    @OnClick({R.id.text_qbplay_ditu, R.id.text_qbplay_05, R.id.text_qbplay_save,R.id.text_qbplay_03,R.id.text_qbplay_01,R.id.text_qbplay_touming,R.id.text_qbplay_04,R.id.text_qbplay_02,R.id.text_toolbor_right,R.id.text_xpc_yuan,R.id.text_xpc_fang,R.id.text_xpc_xian})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_qbplay_ditu:  //打开相机
                open_camera();
                break;
            case R.id.text_qbplay_05: //分享
                // The share sheet is built on first use and reused on later taps.
                if (dialog == null) {
                    dialog = new ActionSheetDialog(this, stringItems, null);
                    dialog.isTitleShow(false).itemTextColor(getResources().getColor(R.color.zhutise))
                            .cancelText(getResources().getColor(R.color.c98))
                            .titleTextSize_SP(14.5f);
                    dialog.setOnOperItemClickL(this::onOperItemClick);
                }
                dialog.show();
                break;
            case R.id.text_qbplay_save: //保存相册
                // Every layer is set hidden before the snapshot of fragment is taken. The toast
                // tells whether the save worked.
                for (int i=0;i<list_layer.size();i++){
                    list_layer.get(i).getPoly().setHide(true);
                }
                boolean saved = FileUtil.saveImageToGallery(this, ScreenUtil.getBitmapFromView(fragment));
                ToastUtil.showToast(saved ? "保存成功" : "保存失败");
                break;
            case R.id.text_qbplay_03: //缩放
                show_suofang();
                break;
            case R.id.text_qbplay_01: //亮度
                show_light();
                break;
            case R.id.text_qbplay_touming: //透明度
                show_touming();
                break;
            case R.id.text_qbplay_04: //橡皮擦
                // The flag flips before show_eraser, which reads it rather than flipping it.
                is_eraser=is_eraser?false:true;
                show_eraser();
                break;
            case R.id.text_qbplay_02: //尺寸
                show_size();
                break;
            case R.id.text_xpc_yuan: //圆形
                // Each shape button sets mode_xpc and reapplies the current is_eraser state with
                // the new shape. It does not toggle the eraser.
                mode_xpc=1;
                show_eraser();
                break;
            case R.id.text_xpc_fang: //方形
                mode_xpc=2;
                show_eraser();
                break;
            case R.id.text_xpc_xian: //多边形
                mode_xpc=3;
                show_eraser();
                break;
            case R.id.text_toolbor_right: //素材
                // Does nothing until initPOPdata's response has built the popup.
                if (popupWindow!=null){
                    popupWindow.show();
                }
                break;
        }
    }

    public void onOperItemClick(AdapterView<?> parent, View view, int pos, long id) {
        dialog.dismiss();
        // Shows only the chosen index, 0 or 1, as text.
        ToastUtil.showToast(pos+"");
    }


    /**
     * 缩放
     */
    private void show_suofang(){
        // Layers get is_suofang's value from before the flip. Turning the button highlighted
        // passes false to setIsPlay, and turning it back passes true.
        for (MatrixChooseEntity entity:list_layer){
            entity.getPoly().setIsPlay(is_suofang);
        }
        is_suofang=is_suofang?false:true;
        Drawable drawable;
        if (is_suofang){
            tv_suofang.setTextColor(getResources().getColor(R.color.zhutise));
            drawable= getResources().getDrawable(R.drawable.ic_matrix_suofang_t);
        }else{
            tv_suofang.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable= getResources().getDrawable(R.drawable.ic_matrix_suofang);
        }
        if (drawable!=null){
            drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_suofang.setCompoundDrawables(null,drawable,null, null);
        }
    }

    /***
     * 亮度
     */
    private void show_light(){
        // Visibility comes from the old flag, which flips at the end. Starting from false, the bar
        // shows and the button turns highlighted.
        seekBar_light.setVisibility(is_light?View.GONE:View.VISIBLE);
        Drawable drawable;
        if (is_light){
            tv_light.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable= getResources().getDrawable(R.drawable.ic_2d_play_01);
        }else{
            tv_light.setTextColor(getResources().getColor(R.color.zhutise));
            drawable= getResources().getDrawable(R.drawable.ic_2d_play_01_t);
        }
        if (drawable!=null){
            drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_light.setCompoundDrawables(null,drawable,null, null);
        }
        is_light=is_light?false:true;
    }

    /**
     * 透明度
     */
    private void show_touming(){
        // Same pattern as show_light, for the transparency bar and button.
        seekBar_touming.setVisibility(is_touming?View.GONE:View.VISIBLE);
        Drawable drawable;
        if (is_touming){
            tv_touming.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable= getResources().getDrawable(R.drawable.ic_toumingdu);
        }else{
            tv_touming.setTextColor(getResources().getColor(R.color.zhutise));
            drawable= getResources().getDrawable(R.drawable.ic_toumingdu_t);
        }
        if (drawable!=null){
            drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_touming.setCompoundDrawables(null,drawable,null, null);
        }
        is_touming=is_touming?false:true;
    }

    /**
     * 尺寸
     */
    private void show_size(){
        // Same pattern as show_light, for the size bar and button.
        seekBar_size.setVisibility(is_size?View.GONE:View.VISIBLE);
        Drawable drawable;
        if (is_size){
            tv_size.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable= getResources().getDrawable(R.drawable.ic_2d_play_02);
        }else{
            tv_size.setTextColor(getResources().getColor(R.color.zhutise));
            drawable= getResources().getDrawable(R.drawable.ic_2d_play_02_t);
        }
        if (drawable!=null){
            drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_size.setCompoundDrawables(null,drawable,null, null);
        }
        is_size=is_size?false:true;
    }

    /**
     * 橡皮擦 点击事件
     */
    private void show_eraser(){
        // Unlike the other tools, this method never flips its flag. Callers set is_eraser first,
        // and linear_xpc's visibility follows it.
        setVisibility(R.id.linear_xpc,is_eraser);
        Drawable drawable;
        if (is_eraser){
            tv_eraser.setTextColor(getResources().getColor(R.color.zhutise));
            drawable= getResources().getDrawable(R.drawable.ic_matrix_xiangpicha_t);
        }else{
            tv_eraser.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable= getResources().getDrawable(R.drawable.ic_matrix_xiangpicha);
        }
        if (drawable!=null){
            drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_eraser.setCompoundDrawables(null,drawable,null, null);
        }
        // Applies only to the selected layer, if any is left, and is_eraser must already hold the
        // new state.
        if (list_layer.isEmpty()) return;
        list_layer.get(adapter_layer.getClickPostion()).getPoly().setIsEraser(is_eraser,mode_xpc);
        list_layer.get(adapter_layer.getClickPostion()).getPoly().setHide(is_eraser);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
        // Runs for user drags and for setProgress calls alike, since fromUser is not checked. With
        // every layer deleted there is none to change.
        if (list_layer.isEmpty()) return;
        switch (seekBar.getId()) {
            case R.id.bar_image_matrix_light:
                // Light and transparency are applied to the view and also stored on the entity.
                // onItemClick reads them back when the layer is selected again.
                list_layer.get(adapter_layer.getClickPostion()).getPoly().setViewLight(progress);
                list_layer.get(adapter_layer.getClickPostion()).setLight(progress);
                break;
            case R.id.bar_image_matrix_size:
                // Progress 0 is skipped. For higher values the size is stored and the layer's
                // material is reloaded, then setViewScale receives both the bitmap and the
                // progress.
                if (progress > 0) {
                    list_layer.get(adapter_layer.getClickPostion()).setMatrixSize(progress);
                    // The URL is read on the main thread before the thread starts. The layer that
                    // receives the result is looked up again from the click position when the
                    // bitmap is posted back.
                    final String url = list_layer.get(adapter_layer.getClickPostion()).getCheck_img();
                    new Thread() {
                        public void run() {
                            Bitmap bitmap = getBitmapByUrl(url);
                            uiHandler.post(new Runnable() {
                                public void run() {
                                    list_layer.get(adapter_layer.getClickPostion()).getPoly().setViewScale(bitmap, progress);
                                }
                            });
                        };
                    }.start();
                }
                break;
            case R.id.bar_image_matrix_touming:
                list_layer.get(adapter_layer.getClickPostion()).getPoly().setViewTrans(progress);
                list_layer.get(adapter_layer.getClickPostion()).setTransparency(progress);
                break;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * 动态权限
     */
    private void open_camera(){
        // If any permission in perms is missing, the request path runs instead. It calls this
        // method again after a full grant.
        if (!XXPermissions.hasPermission(this,perms)) {
            requestPermission();
        } else {
            // Single-image picker with camera capture, locked to portrait. The chosen image
            // returns to onActivityResult under IMAGE_REQUESTCODE.
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)//按选择图片数显示
                    .capture(true)  //开启相机功能。
                    .captureStrategy(new CaptureStrategy(true, HttpIp.Camera_address))
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .theme(R.style.Qbb_Matisse)
                    .imageEngine(new MyGlideEngine())
                    .forResult(IMAGE_REQUESTCODE);
        }
    }

    public void requestPermission() {
        XXPermissions.with(this).permission(perms).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // After a full grant, open_camera passes its check and opens the picker.
                if (isAll) {
                    // 已经获取全部权限
                    open_camera();
                } else {
                    // A partial grant only shows a toast, and the picker stays closed.
                    ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                if (quick) {
                    ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(MatrixActivity.this);
                } else {
                    ToastUtil.showToast("获取权限失败");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick from this picker is handled. A cancel leaves the background
        // unchanged.
        if (requestCode == IMAGE_REQUESTCODE && resultCode == RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            if (uris.size() > 0) {
                // The first URI is turned into a file path, which Glide loads into iv_beijing.
                String path = FileUtil.getPathByUri(this, uris.get(0));
                Glide.with(this).load(path).into(iv_beijing);
            }
        }
    }


    /**
     * Blocks the calling thread until Glide finishes, so it is called only from worker threads
     * here. Returns null when the load fails or the wait is interrupted.
     */
    public Bitmap getBitmapByUrl(String url) {
        FutureTarget<Bitmap> futureTarget = Glide.with(this).asBitmap().load(url).submit();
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

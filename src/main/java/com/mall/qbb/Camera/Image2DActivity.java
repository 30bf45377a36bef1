/*
 * Builds a 2D composition screen. The user picks a scene from a category popup, and the scene's
 * materials become radio buttons. Each material can be given a pattern item from a horizontal list
 * plus light and size values, and the server then returns a composed image shown in iv_show. The
 * request entity is shared state: scene, materials and per-material settings build up in it, and
 * each change calls getShowImage. An overlay picture can also be placed in the SetPolyToPolyD2
 * view, and the framed result is uploaded and saved as a named scheme or stored in the gallery.
 * Every request overwrites the inherited mRequest before getRequest sends it.
 */
package com.mall.qbb.Camera;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.D2HWAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.Image2DHWEntity;
import com.mall.model.Image2DMaterialEntity;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSourceEntity;
import com.mall.model.Image2DgetImageEntity;
import com.mall.model.Image2DgetImageRequestEntity;
import com.mall.model.RequestEntity;
import com.mall.model.UploadImage;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.qbb.Small.MallDetailActivity;
import com.mall.utils.FileUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SetPolyToPolyD2;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class Image2DActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, Image2DPopupWindow.OnMaterialClickListener, RadioGroup.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener {
    @Bind(R.id.poly)
    SetPolyToPolyD2 setPolyToPoly;
    @Bind(R.id.recycle_2dplay)
    RecyclerView recyclerView;
    @Bind(R.id.rg_2d)
    RadioGroup group;
    @Bind(R.id.text_toolbor_right)
    TextView tv_right;
    @Bind(R.id.image_show)
    ImageView iv_show;
    @Bind(R.id.image_top)
    ImageView iv_top;
    @Bind(R.id.bar_image2d_light)
    SeekBar seekBar_light;
    @Bind(R.id.bar_image2d_size)
    SeekBar seekBar_size;
    @Bind(R.id.text_2dplay_01)
    TextView tv_light;
    @Bind(R.id.text_2dplay_02)
    TextView tv_size;
    @Bind(R.id.edit_search)
    EditText ev_search;
    @Bind(R.id.fragment_img)
    RelativeLayout fm_img;
    @Bind(R.id.text_click_zhedang)
    TextView tv_zhedang;


    /**
     * Url that save_fa stores when no overlay is shown. It is set when a scene is picked and again
     * when each composed image arrives.
     */
    private String add_pictureurl = "";
    /**
     * When true, the next press of its button shows the matching seek bar; show_light and
     * show_size flip it after each press.
     */
    private boolean is_light = true;
    private boolean is_size = true;
    /**
     * Tracks whether the type-27 top image is shown over the scene; it is also passed to
     * setPolyToPoly.setHide.
     */
    private boolean is_zhedang = false;

    /**
     * Url opened by the zoom view and saved by SaveImg.
     */
    private String show_img = "";
    /**
     * Stays empty until a list item is clicked; the text_2dplay_03 button refuses to open details
     * while it is empty.
     */
    private String show_hw_id = "";
    private String show_hw_name = "";
    /**
     * Url of the type-27 material taken out of the latest scene's material list.
     */
    private String zhedang_top_img = "";
    /**
     * Request state that builds up over the session. The index of an item in its material list
     * equals the id of the radio button for that material.
     */
    private Image2DgetImageRequestEntity entity = new Image2DgetImageRequestEntity();
    private Gson gson = new Gson();
    /**
     * Null until the category response arrives.
     */
    private List<Image2DPopEntity.DataBean> dataBeanList = null;
    private List<Image2DHWEntity.DataBean.RowsBean> dataBeans_HW = new ArrayList<>();
    /**
     * Created once, on the first category response; before that the toolbar button does nothing.
     */
    private Image2DPopupWindow popupWindow = null;
    private Image2DMaterialPopWindow materialPopWindow = null;
    private D2HWAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image2_d);
        ButterKnife.bind(this);

        setSwipeBackEnable(false);
        ShowTit("2D换装");
        Bundle bundle = getIntent().getExtras();
        String goodsname = "";
        if (bundle != null) {
            goodsname = bundle.getString("goodsname");
        }

        setProgressBarIndeterminateVisibility(true);
        group.setOnCheckedChangeListener(this);
        seekBar_light.setOnSeekBarChangeListener(this);
        seekBar_size.setOnSeekBarChangeListener(this);
        /**
         * 花位列表
         */
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        adapter = new D2HWAdapter(dataBeans_HW);
        recyclerView.setAdapter(adapter);
        // Shown by the adapter whenever its data list is empty.
        View emptyView = getLayoutInflater().inflate(R.layout.item_text_2d_3d, null);
        ((TextView) emptyView.findViewById(R.id.text_title)).setText("没有找到花位");
        ((TextView) emptyView.findViewById(R.id.text_title)).setTextColor(getResources().getColor(R.color.qbb_nav));
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(this);
        // The category request and the pattern list request go out one after the other without
        // waiting for each other. goodsname is an empty string when the screen starts with no
        // extras.
        initPOPdata();

        initdata(goodsname);
    }

    private void initdata(String name) {
        // Asks for page 1 with up to 1000 rows in one call, and the response replaces the
        // adapter's whole list.
        mRequest = NoHttp.createStringRequest(HttpIp.image_2D_allflower, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("goodsname", name);
        map.put("rows", 1000);
        map.put("page", 1);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWEntity>(this, true, Image2DHWEntity.class) {
            @Override
            public void doWork(Image2DHWEntity hw2D, String s) {
                adapter.setNewData(hw2D.getData().getRows());
            }
        }, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from this.adapter, not the parameter of the same name. The id and name are kept
        // for the details button and as the default scheme name.
        show_hw_id = this.adapter.getData().get(position).getGoodsId() + "";
        show_hw_name = this.adapter.getData().get(position).getGoodsName() + "";
        this.adapter.setClickPostion(position);
        int id = group.getCheckedRadioButtonId();
        // getCheckedRadioButtonId is -1 when nothing is checked. In that case only the image is
        // refreshed. Otherwise the radio id is the material index: with button 1 checked, clicking
        // an item whose pictureid is 42 sets material 1's goodsitemPId to 42.
        if (id >= 0) {
            int pictureid = this.adapter.getData().get(position).getPictureid();
            entity.getMaterialQcList().get(id).setGoodsitemPId(pictureid);
        }
        getShowImage();

    }


    /**
     * 资源点击
     *
     * @param url
     * @param scene_id
     */
    @Override
    public void OnMaterialClickListener(String url, int scene_id) {
        // Scene id and url go into the shared entity so that later getShowImage calls send them,
        // and the plain scene picture is shown at once.
        entity.setSceneId(scene_id);
        entity.setSceneUrl(url);
        show_img = url;
        add_pictureurl = url;
        Glide.with(this)
                .load(url)
                .into(iv_show);


        //每次点击都隐藏，显示时普发类型为27
        setVisibility(R.id.text_source, false);
        setVisibility(R.id.text_click_zhedang, false);
        iv_top.setVisibility(View.GONE);
        setPolyToPoly.setVisibility(View.GONE);

        init_source(scene_id + "");

    }

    private void init_source(String id) {
        mRequest = NoHttp.createStringRequest(HttpIp.image_2D_pop_selectMaterial2DByScene, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("pictureid", id);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DSourceEntity>(this, true, Image2DSourceEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DSourceEntity source, String s) {
                // Entries of type 27 are taken out with the iterator's remove, so they never
                // become radio buttons. If several are present, the last one's url is kept and the
                // text_source button is shown.
                Iterator<Image2DSourceEntity.DataBean> iterator = source.getData().iterator();
                while (iterator.hasNext()) {
                    Image2DSourceEntity.DataBean next = iterator.next();
                    if (next.getType() == 27) {
                        zhedang_top_img = next.getPictureUrl();
                        setVisibility(R.id.text_source, true);
                        iterator.remove();
                    }
                }
                List<Image2DSourceEntity.DataBean> dataBeans = source.getData();
                // With no materials left the group is hidden, unchecked, and the material list emptied.
                if (dataBeans.size() == 0) {
                    group.setVisibility(View.GONE);
                    group.removeAllViews();
                    group.clearCheck();
                    entity.setMaterialQcList(new ArrayList<>());
                } else if (dataBeans.size() > 0) {
                    // Old buttons are removed first, so the ids restart at 0 and line up with the
                    // new material list, which replaces the old one along with any light, size or
                    // pattern set earlier.
                    group.removeAllViews();
                    List<Image2DgetImageRequestEntity.MaterialQcListBean> list = new ArrayList<>();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        Image2DgetImageRequestEntity.MaterialQcListBean materialQcListBean = new Image2DgetImageRequestEntity.MaterialQcListBean();
                        materialQcListBean.setMaterialId(dataBeans.get(i).getPictureId());
                        materialQcListBean.setMaterialUrl(dataBeans.get(i).getPictureUrl());
                        materialQcListBean.setPictureName(dataBeans.get(i).getPictureName());
                        list.add(materialQcListBean);
                    }
                    entity.setMaterialQcList(list);

                    for (int i = 0; i < dataBeans.size(); i++) {
                        RadioButton radioButton = new RadioButton(Image2DActivity.this);
                        radioButton.setText(dataBeans.get(i).getPictureName());
                        radioButton.setTextColor(getResources().getColorStateList(HttpIp.IS_JS?R.drawable.selector_main_rb_check_js:R.drawable.selector_main_rb_check_qbb));
                        radioButton.setButtonDrawable(null);
                        radioButton.setGravity(Gravity.CENTER);
                        radioButton.setTextSize(15);
                        // The id equals the index into the material list. onCheckedChanged,
                        // onItemClick and onStopTrackingTouch all use the checked id as that
                        // index.
                        radioButton.setId(i);
                        if (i == 0) {
                            // The first button is checked before it is added, so the group takes
                            // it as its checked button once added and the first material starts
                            // selected.
                            radioButton.setChecked(true);
                        }
                        // A width of 0 with weight 1 makes all buttons share the group's width
                        // equally.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                0,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        params.setMargins(10, 0, 10, 0);
                        group.addView(radioButton, params);
                    }
                    group.setVisibility(View.VISIBLE);
                }
            }
        }, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // A negative id comes from clearCheck when a scene has no materials, and there is nothing
        // to read then.
        if (i < 0)
            return;
        // The seek bars are moved to the values stored for this material, so switching buttons
        // shows each material's own light and size.
        Image2DgetImageRequestEntity.MaterialQcListBean materialQcListBean = entity.getMaterialQcList().get(i);
        seekBar_light.setProgress(materialQcListBean.getLight());
        seekBar_size.setProgress(materialQcListBean.getSize());
        String companyId = PreferencesUtils.getString(this,"qbb_companyid","");
        // Only when the stored company id matches HttpIp.js_companyid is the pattern list
        // reloaded, filtered by this material's picture name.
        if(TextUtils.equals(companyId, HttpIp.js_companyid)){
            load_JS_source("",materialQcListBean.getPictureName());
        }
    }

    @OnClick({R.id.text_2dplay_01, R.id.text_2dplay_02, R.id.image_show, R.id.text_toolbor_right, R.id.button_2d_tuijian,
            R.id.text_click_zhedang, R.id.text_2dplay_03, R.id.text_2dplay_04, R.id.text_2dplay_05, R.id.text_source})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.text_source:
                load_source();
                break;
            case R.id.button_2d_tuijian:
                String name = ev_search.getText().toString();
                initdata(name);
                break;
            case R.id.text_click_zhedang:
                // Each press toggles the top image and its text colour, and passes the same flag
                // to setHide on the overlay view.
                is_zhedang = !is_zhedang;
                tv_zhedang.setTextColor(is_zhedang ? getResources().getColor(R.color.zhutise) : getResources().getColor(R.color.qbb_nav));
                Glide.with(this)
                        .load(zhedang_top_img)
                        .into(iv_top);
                setVisibility(R.id.image_top, is_zhedang);


//                不透明度
                setPolyToPoly.setHide(is_zhedang);
                break;
            case R.id.text_2dplay_01:
                show_light();
                break;
            case R.id.text_2dplay_02:
                show_size();
                break;
            case R.id.text_2dplay_03:
                // Opens the detail screen only after a list item has been picked.
                if (!TextUtils.isEmpty(show_hw_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", show_hw_id);
                    startActivity(MallDetailActivity.class, bundle);
                } else {
                    showToast("请先选择花位！");
                }
                break;
            case R.id.text_2dplay_04:
                // With the overlay visible, setHide(true) runs first, and load_commit then uploads
                // a snapshot of the frame and saves the returned url. Otherwise the current
                // composed image url is saved directly.
                if (setPolyToPoly.getVisibility() == View.VISIBLE) {
                    setPolyToPoly.setHide(true);
                    load_commit();
                } else {
                    save_fa(add_pictureurl);
                }
                break;
            case R.id.text_2dplay_05:
                SaveImg();
                break;

            case R.id.image_show:
                ImageZoom.show(this, show_img);
                break;
            case R.id.text_toolbor_right:
                // The popup exists once the categories have come.
                if (popupWindow != null)
                    popupWindow.show();
                break;
        }
    }

    private void load_JS_source(String name, String pictureName) {
        // Same shape as initdata but with an empty goods name, a picture name filter and up to 200
        // rows; the response replaces the list.
        mRequest = NoHttp.createStringRequest(HttpIp.my_2D_JS, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("goodsname", name);
        map.put("pictureName", pictureName);
        map.put("rows", 200);
        map.put("page", 1);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DHWEntity>(this, true, Image2DHWEntity.class) {
            @Override
            public void doWork(Image2DHWEntity hw2D, String s) {
                adapter.setNewData(hw2D.getData().getRows());
            }
        }, false);
    }

    private void load_source() {
        // Asks for materials of kind 24 and collects their picture urls for the popup.
        mRequest = NoHttp.createStringRequest(HttpIp.my_2D_findMaterial, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("picturekind",24);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DMaterialEntity>(this, true, Image2DMaterialEntity.class) {
            @Override
            public void doWork(Image2DMaterialEntity source, String s) {
                ArrayList<String> lists = new ArrayList<>();
                for(Image2DMaterialEntity.DataBean db:source.getData()){
                    lists.add(db.getPictureurl());
                }
                // The popup is built from the first response and kept; later responses only show
                // it again.
                if(materialPopWindow==null){
                    materialPopWindow = new Image2DMaterialPopWindow(Image2DActivity.this,lists);
                    materialPopWindow.setOnResourceItemListener(Image2DActivity.this::OnResourceItemListener);
                }
                materialPopWindow.show();
            }
        }, false);
    }

    /**
     * Shows the top-image toggle, hides the top image and shows the overlay view. It then resets
     * is_zhedang to false and sets the text colour to match.
     */
    public void OnResourceItemListener(String url) {

        setVisibility(R.id.text_click_zhedang, true);
        setVisibility(iv_top, false);
        setVisibility(setPolyToPoly, true);
        is_zhedang = false;
        tv_zhedang.setTextColor(is_zhedang ? getResources().getColor(R.color.zhutise) : getResources().getColor(R.color.qbb_nav));

        // getBitmapByUrl blocks until the download finishes, so it runs on a new thread.
        // initBitmapAndMatrix is then called on that thread, and gets null if the load failed.
        new Thread() {
            @Override
            public void run() {
                setPolyToPoly.initBitmapAndMatrix(getBitmapByUrl(url));
            }
        }.start();


    }

    private void load_commit() {

        // Falls back to "0" when no user id is stored.
        String userId = PreferencesUtils.getString(this, "qbb_userid", "0");
        // Snapshot of the whole frame, so the upload holds the scene and the overlay together.
        Bitmap bitmap = ScreenUtil.getBitmapFromView(fm_img);
        mRequest = NoHttp.createStringRequest(HttpIp.image_upload, HttpIp.POST);
        mRequest.add("picturekind", "6");
        mRequest.add("userId", userId);
        // A random UUID name keeps uploads from clashing; the same name is also sent as fileName.
        Binary binary = new FileBinary(FileUtil.compressImage(bitmap), UUID.randomUUID().toString() + ".png");
        mRequest.add("file", binary);
        mRequest.add("fileName", binary.getFileName());
        mRequest.setMultipartFormEnable(true);

        getRequest(new CustomHttpListener<UploadImage>(this, true, UploadImage.class) {
            @Override
            public void doWork(UploadImage uploadImage, String status) {
                // The url returned by the upload becomes the scheme's picture.
                save_fa(uploadImage.getData());
            }
        }, true);
    }

    private void save_fa(String url) {
        // The dialog opens with the current pattern name filled in. Whatever name is confirmed
        // replaces show_hw_name and fills the next dialog.
        SchemeDialog dialog = new SchemeDialog(this, show_hw_name);
        dialog.show(getFragmentManager(), "schemeDialog");
        dialog.OnSchemeClickListener(new SchemeDialog.OnSchemeClickListener() {
            @Override
            public void OnMaterialClickListener(String name) {
                show_hw_name = name;
                /**
                 * 保存方案
                 */

                mRequest = NoHttp.createStringRequest(HttpIp.image_2D_add, HttpIp.POST);
                Map<String, Object> map = new HashMap<>();
                // url is the one passed to save_fa, so the saved scheme keeps that image even if
                // show_img changes later.
                map.put("pictureurl", url);
                map.put("picturename", name);
                mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));

                getRequest(new CustomHttpListener<RequestEntity>(Image2DActivity.this, true, RequestEntity.class) {
                    @Override
                    public void doWork(RequestEntity requestEntity, String s) {
                        showToast(requestEntity.getMsg());
                    }
                }, false);
            }
        });
    }

    private void show_light() {
        // Shows the bar when the flag is true and hides it otherwise. For example, the first press
        // shows and highlights it and sets the flag to false, and the second press hides it and
        // greys it.
        seekBar_light.setVisibility(is_light ? View.VISIBLE : View.GONE);

        TypedArray a = getTheme().obtainStyledAttributes(new int[]{R.attr.zhutise});

        Drawable drawable = null;
        if (is_light) {
            // Takes the theme's zhutise colour and falls back to the zhutise colour resource when
            // the theme lacks it.
            tv_light.setTextColor(a.getColor(0, getResources().getColor(R.color.zhutise)));
            drawable = getResources().getDrawable(HttpIp.IS_JS?R.drawable.ic_2d_play_01_t_js:R.drawable.ic_2d_play_01_t);
        } else {
            tv_light.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_2d_play_01);
        }
        // The TypedArray is recycled after its one read.
        a.recycle();
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's bounds as given, so they must be set first
            // or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_light.setCompoundDrawables(null, drawable, null, null);
        }
        is_light = !is_light;
    }

    private void show_size() {
        // Same toggle as show_light, applied to the size bar and its button.
        seekBar_size.setVisibility(is_size ? View.VISIBLE : View.GONE);
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{R.attr.zhutise});
        Drawable drawable = null;
        if (is_size) {
            tv_size.setTextColor(a.getColor(0, getResources().getColor(R.color.zhutise)));
            drawable = getResources().getDrawable(HttpIp.IS_JS?R.drawable.ic_2d_play_02_t_js:R.drawable.ic_2d_play_02_t);
        } else {
            tv_size.setTextColor(getResources().getColor(R.color.qbb_nav2));
            drawable = getResources().getDrawable(R.drawable.ic_2d_play_02);
        }
        a.recycle();
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_size.setCompoundDrawables(null, drawable, null, null);
        }
        is_size = !is_size;
    }

    private void initPOPdata() {
        // Clears the old list before a reload; it stays null on the first call.
        if (dataBeanList != null) {
            dataBeanList.clear();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.image_2D_pop, HttpIp.POST);
        HashMap<String, Object> map = new HashMap<>();
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image2DPopEntity>(this, true, Image2DPopEntity.class) {
            @Override
            public void doWork(Image2DPopEntity image2DPopEntity, String s) {
                dataBeanList = image2DPopEntity.getData();
                for (int i = 0; i < dataBeanList.size(); i++) {
                    // Each category gets a new entry at index 0 with a blank id, no subcategories
                    // and its check flag set to true.
                    Image2DPopEntity.DataBean.QbbCategoryQrsBean qbbCategoryQrsBean = new Image2DPopEntity.DataBean.QbbCategoryQrsBean();
                    qbbCategoryQrsBean.setCategoryId(" ");
                    qbbCategoryQrsBean.setCategoryName("全部");
                    qbbCategoryQrsBean.setQbbCategoryQrs(null);
                    qbbCategoryQrsBean.setCheck(true);
                    dataBeanList.get(i).getQbbCategoryQrs().add(0, qbbCategoryQrsBean);
                }

                if (popupWindow == null) {
                    popupWindow = new Image2DPopupWindow(Image2DActivity.this, dataBeanList);
                    popupWindow.setOnMaterialClickListener(Image2DActivity.this);
                }
            }
        }, false);
    }

    private void getShowImage() {
        // The name is taken from the entity's own toString.
        entity.setName(entity.toString());
        Image2DgetImageRequestEntity entity_image = new Image2DgetImageRequestEntity();
        entity_image.setName(entity.getName());
        entity_image.setSceneUrl(entity.getSceneUrl());
        entity_image.setSceneId(entity.getSceneId());

        // Only materials with a pattern assigned (goodsitemPId not 0) are sent. For example, with
        // pIds 0, 42 and 0 only material 1 goes out. If none have one, entity_image keeps its
        // default list.
        List<Image2DgetImageRequestEntity.MaterialQcListBean> listBeans = new ArrayList<>();

        for (int i = 0; i < entity.getMaterialQcList().size(); i++) {
            if (entity.getMaterialQcList().get(i).getGoodsitemPId() != 0) {
                listBeans.add(entity.getMaterialQcList().get(i));
                entity_image.setMaterialQcList(listBeans);
            }
        }
        String json = gson.toJson(entity_image);
        Log.e("请求的数据=",""+json);
        mRequest = NoHttp.createStringRequest(HttpIp.image_2D_getImage, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json);

        getRequest(new CustomHttpListener<Image2DgetImageEntity>(this, true, Image2DgetImageEntity.class) {
            @SuppressLint("ResourceType")
            @Override
            public void doWork(Image2DgetImageEntity image, String status) {
                // The returned url is used both for zoom and saving and as the scheme url.
                show_img = image.getData();
                add_pictureurl = image.getData();
                Glide.with(Image2DActivity.this)
                        .load(image.getData())
                        .into(iv_show);
            }
        }, true);

    }

    /**
     * Dragging does nothing; values are applied only when the finger lifts, in
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar's position is written into the checked material, whose index is the radio id.
        // For example, releasing the light bar at 60 with button 1 checked sets material 1's light
        // to 60. A new image is requested even when nothing is checked.
        int progress = seekBar.getProgress();
        int id = group.getCheckedRadioButtonId();

        switch (seekBar.getId()) {
            case R.id.bar_image2d_light:
                if (id >= 0) {
                    entity.getMaterialQcList().get(id).setLight(progress);
                }
                break;
            case R.id.bar_image2d_size:
                if (id >= 0) {
                    entity.getMaterialQcList().get(id).setSize(progress);
                }
                break;
        }
        getShowImage();
    }


    private void SaveImg() {

        // The blocking bitmap fetch runs here, off the main thread. A toast tells how it went.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This gives the worker thread a Looper, which a Toast needs when shown from
                // outside the main thread.
                Looper.prepare();
                FutureTarget<Bitmap> futureTarget = Glide.with(Image2DActivity.this)
                        .asBitmap()
                        .load(show_img)
                        .submit();

                boolean saved = false;
                try {
                    // get blocks until the bitmap arrives. Either exception leaves saved false, so
                    // the failure toast is shown.
                    saved = FileUtil.saveImageToGallery(Image2DActivity.this, futureTarget.get());
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(saved ? "保存成功" : "保存失败");
                // The loop runs what was posted to it, then ends with the thread.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }


    /**
     * Blocking: the bitmap is fetched with get, which cannot run on the main thread. It returns
     * null when the load fails or is interrupted.
     */
    public Bitmap getBitmapByUrl(String url) {
        FutureTarget<Bitmap> futureTarget = Glide.with(this)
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

package com.mall.qbb.Camera;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.Adapter.Image2DPopHeadAdapter;
import com.mall.base.App;
import com.mall.model.Image2DPopEntity;
import com.mall.model.Image2DSceneEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.MyGridView;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 2D场景选择: the category groups (one sub-category checked per group, "全部" first) and below
 * them the scenes of the checked categories. Tapping a scene reports its picture and id through
 * OnMaterialClickListener and closes the popup.
 */
public class Image2DPopupWindow extends PopupWindow implements View.OnClickListener, Image2DPopHeadAdapter.Image2DPopClickListener, AdapterView.OnItemClickListener {

    private Request<String> mRequest;
    private OnMaterialClickListener listener;
    private View mMenuView;
    private Activity context;

    private List<Image2DPopEntity.DataBean> dataBeanList;
    private List<Image2DSceneEntity.DataBean> sceneList = new ArrayList<>();
    private SceneAdapter sceneAdapter;

    public Image2DPopupWindow(Activity context, List<Image2DPopEntity.DataBean> beans) {
        this.context = context;
        // The groups are shared with the caller, so the check flags set here stay with its list.
        dataBeanList = beans;
        initView(context);
    }

    /**
     * Loads the scenes of the categories checked now and shows the popup at the top of the screen.
     */
    public void show() {
        load_scene();
        showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    private void initView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_image2d, null);

        mMenuView.findViewById(R.id.text_image2d_close).setOnClickListener(this);

        ListView listView = mMenuView.findViewById(R.id.listview_image2d_pop);
        Image2DPopHeadAdapter headAdapter = new Image2DPopHeadAdapter(context, R.layout.item_image2d_pop_head, dataBeanList);
        headAdapter.setOnItemImage2DClickListener(this);
        listView.setAdapter(headAdapter);

        MyGridView gridView = mMenuView.findViewById(R.id.gridview_image2d_scene);
        sceneAdapter = new SceneAdapter(context, R.layout.item_image2d_scene, sceneList);
        gridView.setAdapter(sceneAdapter);
        gridView.setOnItemClickListener(this);

        //设置弹出窗体的视图
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_animation_image2d);
        //设置弹出窗体的透明背景
        this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        //设置可以点击
        this.setOutsideTouchable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * A sub-category was checked: the scenes are loaded again for the new choice.
     */
    @Override
    public void Image2DHeadClickListener(View view) {
        load_scene();
    }

    /**
     * The checked sub-category of every group, joined by ","; "全部" (a blank id) adds nothing,
     * so with "全部" everywhere the list is empty and every scene is asked for.
     */
    private String getCheckCategoryIds() {
        StringBuilder ids = new StringBuilder();
        if (dataBeanList == null) {
            return "";
        }
        for (Image2DPopEntity.DataBean group : dataBeanList) {
            if (group.getQbbCategoryQrs() == null) {
                continue;
            }
            for (Image2DPopEntity.DataBean.QbbCategoryQrsBean item : group.getQbbCategoryQrs()) {
                if (item.isCheck() && item.getCategoryId() != null && !TextUtils.isEmpty(item.getCategoryId().trim())) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(item.getCategoryId().trim());
                }
            }
        }
        return ids.toString();
    }

    private void load_scene() {
        // An answer still on its way belongs to an older choice; it must not overwrite this one.
        if (mRequest != null) {
            mRequest.cancel();
        }
        mRequest = NoHttp.createStringRequest(HttpIp.image_2D_pop_selectScene2DByCategory, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("categoryId", getCheckCategoryIds());
        map.put("page", 1);
        map.put("rows", 100);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        final Request<String> request = mRequest;
        CallServer.getRequestInstance().add(context, mRequest, new CustomHttpListener<Image2DSceneEntity>(context, true, Image2DSceneEntity.class) {
            @Override
            public void doWork(Image2DSceneEntity scene, String s) {
                if (request != mRequest) {
                    return;
                }
                sceneList.clear();
                if (scene.getData() != null) {
                    sceneList.addAll(scene.getData());
                }
                sceneAdapter.notifyDataSetChanged();
                mMenuView.findViewById(R.id.text_image2d_empty).setVisibility(sceneList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Image2DSceneEntity.DataBean scene = sceneList.get(position);
        if (listener != null) {
            listener.OnMaterialClickListener(scene.getPictureurl(), scene.getPictureid());
        }
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Only the close text is registered with this listener.
        dismiss();
    }

    public void setOnMaterialClickListener(OnMaterialClickListener listener) {
        this.listener = listener;
    }

    public interface OnMaterialClickListener {
        void OnMaterialClickListener(String url, int sceneId);
    }

    /**
     * The scenes: a square picture (a third of the popup width) and the name.
     */
    public class SceneAdapter extends CommonAdapter<Image2DSceneEntity.DataBean> {

        public SceneAdapter(Context context, int layoutId, List<Image2DSceneEntity.DataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, Image2DSceneEntity.DataBean scene, int position) {
            ImageView image_scene = holder.getView(R.id.image_scene);
            // The screen less the popup's 10dp sides and the two 5dp gaps, shared by 3 columns.
            float density = image_scene.getResources().getDisplayMetrics().density;
            int side = (App.ScreenWidth - (int) (30 * density + 0.5f)) / 3;
            ViewGroup.LayoutParams params = image_scene.getLayoutParams();
            params.height = side;
            image_scene.setLayoutParams(params);
            Glide.with(image_scene)
                    .load(scene.getPictureurl())
                    .apply(new RequestOptions().centerCrop())
                    .into(image_scene);
            holder.setText(R.id.text_scene_name, scene.getPicturename());
        }
    }
}

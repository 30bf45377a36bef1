/*
 * Lets the user pick a 3D scene, render it and save the render under a name. Two fields carry the
 * state: sceneId holds the picked scene's picture id, and render_url holds the last render of that
 * scene. onCreate loads the scenes and picks the first one. A tap on a scene clears render_url, so
 * each pick needs a new render before it can be saved. The render button posts sceneId to
 * image_3D_getImage. Saving asks for a name in SchemeDialog and posts render_url with that name to
 * image_3D_add.
 */
package com.mall.qbb.Camera;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.Image3DAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.Image2DgetImageEntity;
import com.mall.model.Image3DSceneEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 3D换装: the scenes in a strip; a tap shows that scene, 渲染 renders it, 保存方案 keeps the
 * render under a name (it then shows in the 3D list of 我的方案).
 */
public class Image3DActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private Image3DAdapter adapter;
    private ImageView iv_show;
    /**
     * Stays -1 until a scene is picked. While it is -1, onClick ignores both buttons.
     */
    private int sceneId = -1;
    /**
     * Empty means there is no render for the current scene, and the save button then toasts 请先渲染
     * instead of asking for a name.
     */
    private String render_url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image3d);
        ShowTit("3D换装");
        iv_show = findViewById(R.id.image_3d_show);
        RecyclerView recyclerView = findViewById(R.id.recycle_3d);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new Image3DAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.text_3d_render).setOnClickListener(this);
        findViewById(R.id.text_3d_save).setOnClickListener(this);

        mRequest = NoHttp.createStringRequest(HttpIp.image_3D_pop_selectScene3DByCategory, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        // One page of at most 100 rows is asked for, so only the first 100 scenes appear in the
        // strip.
        map.put("rows", 100);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<Image3DSceneEntity>(this, true, Image3DSceneEntity.class) {
            @Override
            public void doWork(Image3DSceneEntity entity, String s) {
                adapter.setNewData(entity.getData().getRows());
                // Calls onItemClick directly with a null view to pick the first scene. That method
                // never reads the view, so passing null is harmless.
                if (adapter.getData().size() > 0)
                    onItemClick(adapter, null, 0);
            }
        }, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Image3DSceneEntity.DataBean.RowsBean row = adapter.getData().get(position);
        adapter.setClickPostion(position);
        // From here on, this id is what a render request sends as pictureid.
        sceneId = row.getPictureid();
        // Any earlier render belonged to the previous scene. Clearing it forces a new render
        // before this scene can be saved.
        render_url = "";
        // Shows the scene's front picture until a render replaces it.
        Glide.with(this).load(row.getFront()).into(iv_show);
    }

    @Override
    public void onClick(View view) {
        // Both buttons need a picked scene. Before the scene list arrives, taps do nothing.
        if (sceneId < 0)
            return;
        if (view.getId() == R.id.text_3d_render) {
            mRequest = NoHttp.createStringRequest(HttpIp.image_3D_getImage, HttpIp.POST);
            Map<String, Object> map = new HashMap<>();
            map.put("pictureid", sceneId);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
            getRequest(new CustomHttpListener<Image2DgetImageEntity>(this, true, Image2DgetImageEntity.class) {
                @Override
                public void doWork(Image2DgetImageEntity entity, String s) {
                    // Keeps the rendered picture's URL so that save can send it, and shows it in
                    // place of the scene's front picture.
                    render_url = entity.getData();
                    Glide.with(Image3DActivity.this).load(render_url).into(iv_show);
                }
            }, true);
        } else if (TextUtils.isEmpty(render_url)) {
            showToast("请先渲染");
        } else {
            SchemeDialog dialog = new SchemeDialog(this, "");
            dialog.show(getFragmentManager(), "schemeDialog");
            // The dialog hands the entered name to save, which posts the current render_url under
            // that name.
            dialog.OnSchemeClickListener(this::save);
        }
    }

    private void save(String name) {
        // The request uses render_url as it is when the name comes back, which is the render of
        // the scene shown at that moment.
        mRequest = NoHttp.createStringRequest(HttpIp.image_3D_add, HttpIp.POST);
        Map<String, Object> map = new HashMap<>();
        map.put("pictureurl", render_url);
        map.put("picturename", name);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity entity, String s) {
                // Only the server's message is shown. The screen stays as it is after saving.
                showToast(entity.getMsg());
            }
        }, false);
    }
}

package com.mall.qbb.Camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.base.App;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.FileUtil;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * AI识别结果: shows the picture small at the top, sends it to the recogniser and lists the goods
 * it answers, one wide row each; a tap opens the goods detail (ShouyeGoodsAdapter does that).
 * The caller recycles the picture in its dismiss listener, so nothing here keeps it after dismiss.
 */
public class DiscernPopupWindow extends PopupWindow implements View.OnClickListener {

    private Request<String> mRequest;
    private View mMenuView;
    private Activity context;
    private ImageView iv_small;
    private TextView tv_state;
    private ShouyeGoodsAdapter adapter;

    public DiscernPopupWindow(Activity context, Bitmap bitmap) {
        this.context = context;
        initView(context);
        if (bitmap != null) {
            iv_small.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows bitmap and the state of its recognition, then sends it. A popup already open stays
     * open and shows the new picture's answer.
     */
    public void show(Bitmap bitmap) {
        iv_small.setImageBitmap(bitmap);
        adapter.setNewData(new ArrayList<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean>());
        if (!isShowing()) {
            showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
        discern(bitmap);
    }

    private void initView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_discern, null);
        iv_small = mMenuView.findViewById(R.id.image_discern_small);
        tv_state = mMenuView.findViewById(R.id.text_discern_state);
        mMenuView.findViewById(R.id.text_discern_close).setOnClickListener(this);

        RecyclerView recyclerView = mMenuView.findViewById(R.id.recycle_discern);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ShouyeGoodsAdapter(null);
        adapter.setColumns("1");
        recyclerView.setAdapter(adapter);

        //设置弹出窗体的视图
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Two thirds of the screen from the bottom, so the picture stays visible above it.
        this.setHeight(App.ScreenHeight > 0 ? App.ScreenHeight * 2 / 3 : ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_bottom_animation);
        //设置弹出窗体的透明背景
        this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        //设置可以点击
        this.setOutsideTouchable(true);
    }

    private void setState(String state) {
        tv_state.setText(state);
        tv_state.setVisibility(state == null ? View.GONE : View.VISIBLE);
    }

    private void discern(Bitmap bitmap) {
        // An answer still on its way belongs to the previous picture: it is dropped when it comes
        // (not cancelled, so the wait dialog of that request still closes).
        mRequest = null;
        if (bitmap == null) {
            setState("没有识别到相关商品");
            return;
        }
        // The picture is written to a file now, while the caller has not recycled it yet.
        File file = FileUtil.compressImage(bitmap);
        if (file == null) {
            setState("识别失败");
            return;
        }
        setState("正在识别…");
        mRequest = NoHttp.createStringRequest(HttpIp.goods_discern, HttpIp.POST);
        mRequest.add("file", new FileBinary(file, file.getName()));
        mRequest.setMultipartFormEnable(true);
        final Request<String> request = mRequest;
        CallServer.getRequestInstance().add(context, mRequest, new CustomHttpListener<ShouyeGoodsEntity>(context, true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String s) {
                // An answer to a picture that was replaced or closed meanwhile is dropped.
                if (request != mRequest) {
                    return;
                }
                List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> rows = null;
                if (entity.getData() != null && entity.getData().getPageinfo() != null) {
                    rows = entity.getData().getPageinfo().getRows();
                }
                if (rows == null || rows.size() == 0) {
                    setState("没有识别到相关商品");
                    adapter.setNewData(new ArrayList<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean>());
                } else {
                    setState(null);
                    adapter.setNewData(rows);
                }
            }

            @Override
            public void onFinally(JSONObject json, String status, boolean success) {
                // A failed request or a refused answer (already toasted) leaves no goods.
                if (request == mRequest && (!success || !"0".equals(status))) {
                    setState("识别失败");
                }
            }
        }, true);
    }

    @Override
    public void dismiss() {
        // An answer that comes after this is dropped.
        mRequest = null;
        // The caller recycles the picture right after dismiss; the small copy must not draw it.
        iv_small.setImageDrawable(null);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Only the close text is registered with this listener.
        dismiss();
    }
}

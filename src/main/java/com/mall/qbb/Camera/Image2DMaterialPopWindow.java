/*
 * Shows a popup with a horizontal strip of pictures built from a list of URLs. initView inflates
 * the layout, hands the URLs to a YJMLAdapter and wires both the close text and the item taps to
 * this object. A caller sets the listener and then calls show. A tap passes the tapped URL to the
 * listener, when one is set, and then closes the popup.
 */
package com.mall.qbb.Camera;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.YJMLAdapter;
import com.mall.qbb.R;

import java.util.ArrayList;

/**
 * 2D素材: a horizontal strip of overlay pictures. Tapping one reports its URL through
 * OnResourceItemListener and closes the popup.
 */
public class Image2DMaterialPopWindow extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Stays null until setOnResourceItemListener is called. Without it, a tap only closes the
     * popup.
     */
    private OnResourceItemListener listener;
    private View mMenuView;
    private Activity context;
    private YJMLAdapter adapter;

    /**
     * The popup shows exactly the URLs it is given. Nothing is fetched here, so an empty list
     * gives an empty strip.
     */
    public Image2DMaterialPopWindow(Activity context, ArrayList<String> urls) {
        this.context = context;
        initView(context, urls);
    }

    public void show() {
        // The popup is anchored to the activity's decor view at the top, like the scene picker.
        showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    private void initView(Activity context, ArrayList<String> urls) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_image2d_material, null);
        mMenuView.findViewById(R.id.text_image2d_material_close).setOnClickListener(this);

        RecyclerView recyclerView = mMenuView.findViewById(R.id.recycle_image2d_material);
        // A horizontal LinearLayoutManager makes the pictures scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter's data holds the URLs themselves, so a row's position maps straight to the
        // string that onItemClick reports.
        adapter = new YJMLAdapter(urls);
        recyclerView.setAdapter(adapter);
        // Item taps come back to onItemClick below. The close text is registered separately, with
        // onClick.
        adapter.setOnItemClickListener(this);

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
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            // The parameter named adapter hides the field, so this.adapter is used to get the
            // typed URL at the tapped position.
            listener.OnResourceItemListener(this.adapter.getData().get(position));
        }
        // dismiss runs whether or not a listener is set, so the popup closes after any tap on a
        // picture.
        dismiss();
    }

    @Override
    public void onClick(View view) {
        // Only the close text is registered with this listener.
        dismiss();
    }

    /**
     * Must be called before a tap is to be reported. A later call replaces the earlier listener.
     */
    public void setOnResourceItemListener(OnResourceItemListener listener) {
        this.listener = listener;
    }

    public interface OnResourceItemListener {
        /**
         * Receives the tapped picture's URL exactly as it appears in the list given to the
         * constructor.
         */
        void OnResourceItemListener(String url);
    }
}

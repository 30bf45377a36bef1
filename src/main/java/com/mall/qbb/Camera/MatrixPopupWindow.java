/*
 * A full-width popup at the top of the activity's window that lists the given rows in a horizontal
 * RecyclerView and reports the chosen row through OnMatrixClickListener. The constructor stores
 * the list before building the views, because the adapter is created from it. About half a second
 * after construction the first row is reported without a tap. Each tap on a row records its
 * position in the adapter and then reports that row, and the close image dismisses the popup.
 */
package com.mall.qbb.Camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.MatrixAdapter;
import com.mall.model.YJMLEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.qbb.R;
import com.yolanda.nohttp.rest.Request;

import java.util.List;

public class MatrixPopupWindow extends PopupWindow implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener{

    private static Request<String> mRequest;
    private OnMatrixClickListener listener;
    private View mMenuView;
    private Activity context;

    private MatrixAdapter adapter;

    private List<YJMLEntity.DataBean.RowsBean> beanList;

    public MatrixPopupWindow(final Activity context, List<YJMLEntity.DataBean.RowsBean> beans) {
        // beanList must be assigned before initView, since initViewSetting hands it to the
        // MatrixAdapter; swapping these lines would give the adapter null.
        this.context = context;
        beanList=beans;
        initView(context);

    }

    public void show() {
        // Anchored to the decor view at the top edge with zero offsets, so the popup lies along
        // the top of the whole window.
        showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    private void initView(Activity context) {
        initViewSetting(context);
        //设置弹出窗体的视图
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);

        // With clipping off, the popup may extend past the screen edges. The transparent
        // background set below, together with outside-touchable, lets a touch outside the popup
        // dismiss it.
        this.setClippingEnabled(false);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.pop_animation_image2d);
        //设置弹出窗体的透明背景
        this.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        //设置可以点击
        this.setOutsideTouchable(true);
        //解决警告框与软键盘冲突
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @SuppressLint("ResourceType")
    private void initViewSetting(Activity context) {
        // 获取LayoutInflater对象
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取布局文件
        mMenuView = inflater.inflate(R.layout.dialog_matrix, null);

        RecyclerView recyclerView = mMenuView.findViewById(R.id.recycle_image_pop);
        ImageView image_close=mMenuView.findViewById(R.id.image_close);
        image_close.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter=new MatrixAdapter(beanList);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);  //设置列表不闪动
        adapter.setOnItemClickListener(this);

        // Row 0 is reported 500 ms after construction without a tap. setOnMatrixClickListener has
        // to be called within that delay and before the first tap, since both paths call listener
        // directly.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if(adapter.getData().size()>0) {
                    listener.OnMatrixClickListener(adapter.getData().get(0));
                }
            }
        }, 500);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the popup's own adapter field rather than the parameter, so the position is stored
        // on MatrixAdapter before the row is reported.
        MatrixPopupWindow.this.adapter.setClickPostion(position);

        listener.OnMatrixClickListener(MatrixPopupWindow.this.adapter.getData().get(position));
    }

    @Override
    public void onClick(View view) {
        // Only the close image registers this listener, so any click arriving here closes the
        // popup.
        dismiss();
    }


    //--------------------提交数据到服务器
    public <T> void getRequest(CustomHttpListener<T> customHttpListener, boolean isLoadMsg) {
        // Queues the class-wide mRequest with CallServer, tied to the activity, with isLoadMsg
        // passed through unchanged.
        CallServer.getRequestInstance().add(context, MatrixPopupWindow.mRequest, customHttpListener, isLoadMsg);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // SINGLE_TOP reuses the target activity if it is already on top of the stack instead of
        // stacking another copy; extras are added only when a bundle is given.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void setOnMatrixClickListener(OnMatrixClickListener listener){
        this.listener=listener;
    }

    public interface OnMatrixClickListener {
        void OnMatrixClickListener(YJMLEntity.DataBean.RowsBean entity);
    }

}

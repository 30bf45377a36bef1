/*
 * Shows payment images from the server as a horizontal list that snaps one page at a time. The
 * user can save the current image to the gallery or use two other buttons that call qbbUtils
 * helpers. onCreate sets up the list and starts load_list, whose callback creates the adapter. The
 * scroll listener keeps pos, which save_image uses to pick the image's URL. Saving needs both
 * storage permissions, which are requested if missing. Glide then fetches the bitmap on a worker
 * thread, and the gallery write happens on the main thread through uiHandler.
 */
package com.mall.qbb.Order;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.mall.Adapter.PayImageAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.PayImageEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.FileUtil;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class PayImageActivity extends BaseActivity {

    /**
     * Saving goes ahead only while both of these are granted.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Bind(R.id.recyclerView)
    RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_image);
        ButterKnife.bind(this);

        ShowTit("支付结果");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
        // Item changes do not change the list's own size, so the list can skip relaying itself out
        // when its contents change.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

        // The list settles on one item at a time, so after a fling it comes to rest on a single
        // page, much like a pager.
        new PagerSnapHelper().attachToRecyclerView(rv);
        /** 滑动监听 */
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();  //获取recycleView的LayoutManager
                if (layoutManager instanceof LinearLayoutManager) {   //判断LayoutManager是否为LinearLayoutManager
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();  //获取最后一个可见view的位置
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();  //获取第一个可见view的位置
                    // This runs on every state change, including the drag start and the final idle
                    // state, so the idle update is the one that counts. If the user never scrolls,
                    // pos stays 0 and the first image is saved.
                    pos = lastItemPosition;
                    System.out.println(lastItemPosition + "" + "   " + firstItemPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 遍历所有的子View设置缩放
                for (int j = 0; j < recyclerView.getChildCount(); j++) {
                    View view = recyclerView.getChildAt(j);
                    // 线性移动的比例
                    float moveRate = 1.0f * (view.getLeft() - recyclerView.getPaddingStart()) / view.getWidth();
                    // 计算缩放
                    float scale = Math.min(1.0f, Math.abs(moveRate));
                    // 最小缩放
                    double scaleMin = 0.9;
                    // 最大缩放
                    float scaleMax = MAX_SCALE;
                    // Example: a child whose left edge sits at the padding start gets moveRate 0,
                    // addition 0 and scaleY 1. At half a width away, moveRate is 0.5, addition
                    // 0.05 and scaleY 0.95. At a full width or more, the clamp gives addition 0.1
                    // and scaleY 0.9.
                    double addition = scale * (scaleMax - scaleMin);
                    // Only the height shrinks, so neighbouring pages look shorter while the width
                    // and spacing stay the same.
                    view.setScaleY((float) (scaleMax - addition));
                }
            }
        });
        // The adapter arrives later, in the response callback, so save_image must allow for it
        // still being null.
        load_list();
    }

    @OnClick({R.id.button_save, R.id.image_wx, R.id.image_zfb})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.button_save:
                // With the permissions missing, the click only starts the request, and the save
                // happens in that request's callback once every permission is granted.
                if (!XXPermissions.hasPermission(this, perms)) {
                    requestPermission();
                } else {
                    save_image();
                }
                break;
            case R.id.image_wx:
                qbbUtils.GoWeChatScanDirect(this);
                break;
            case R.id.image_zfb:
                qbbUtils.GoAliPayScan(this);
                break;
        }
    }

    /**
     * Upper end of the Y scale range that onScrolled uses; a child aligned with the padding start
     * is drawn at this scale.
     */
    private int MAX_SCALE = 1;

    /**
     * Stays null until load_list's callback runs, and stays null if that response never arrives.
     */
    private PayImageAdapter adapter = null;

    /**
     * Index into the adapter's data for the image to save; it is written by the scroll listener.
     */
    private int pos = 0;

    /**
     * 请求权限
     */
    public void requestPermission() {

        XXPermissions.with(this).constantRequest().permission(perms).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // isAll is true only when every requested permission was granted; a partial grant
                // shows a toast and does not save.
                if (isAll) {
                    save_image();
                } else {
                    ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean quick) {
                // quick is true when a permission was denied permanently, so asking again would
                // not help and the user is sent to the app's permission settings instead.
                if (quick) {
                    ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                    XXPermissions.startPermissionActivity(PayImageActivity.this);
                } else {
                    ToastUtil.showToast("获取权限失败");
                }
            }
        });
    }

    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main thread.
     */
    private Handler uiHandler = new Handler();

    private void save_image() {
        // adapter is set only in load_list's callback: before the list response has arrived, or
        // when it failed, there is nothing to save.
        if (adapter == null) {
            showToast("报错失败");
            return;
        }
        // The URL is read on the main thread before the worker starts, so the worker only handles
        // this final string.
        final String img_url = adapter.getData().get(pos).getPictureurl();

        // The Glide future blocks until the image is loaded, so the fetch runs on its own thread
        // and leaves the UI free.
        new Thread() {
            @Override
            public void run() {
                // This is null when the load failed or was interrupted, and it is passed on as it
                // is.
                final Bitmap bitmap = getBitmapByUrl(img_url);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The gallery write and the toast both happen on the main thread through
                        // uiHandler.
                        boolean result = FileUtil.saveImageToGallery(PayImageActivity.this, bitmap);
                        showToast(result ? "保存成功" : "报错失败");
                    }
                });
            }
        }.start();
    }


    private void load_list() {
        // The POST string request is assigned to mRequest before getRequest is called with the
        // listener.
        mRequest = NoHttp.createStringRequest(HttpIp.pay_Img_list, HttpIp.POST);
        getRequest(new CustomHttpListener<PayImageEntity>(this, true, PayImageEntity.class) {
            @Override
            public void doWork(PayImageEntity entity, String json) {
                // Once this runs, save_image has data to read from, and the list shows the
                // returned images.
                adapter = new PayImageAdapter(entity.getData());
                rv.setAdapter(adapter);
            }
        }, true);
    }

    /**
     * Waits for Glide to decode the URL into a bitmap and returns it. On an execution failure or
     * an interrupt it prints the stack trace and returns null. Because it blocks, callers must run
     * it off the main thread.
     */
    public Bitmap getBitmapByUrl(String urlPath) {
        FutureTarget<Bitmap> future = Glide.with(this)
                .asBitmap()
                .load(urlPath)
                .submit();
        try {
            return future.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}

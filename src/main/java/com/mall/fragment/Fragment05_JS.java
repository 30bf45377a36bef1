/*
 * Shows a profile page built from the HttpIp.my_info response. load_data posts the request and, on
 * success, fills in the name, invitation code, counts, balance, commission and round head image,
 * keeping the code and image URL for later clicks. The data reloads on every onResume, on
 * pull-to-refresh, and on any ClickChangeHeadEntity posted to EventBus between onCreateView and
 * onDestroyView. Clicks come in through OnClick for the order tabs and OnClick2 for everything
 * else. Tapping the head image leads through an action sheet, a permission check, a Matisse picker
 * and onActivityResult to a square UCrop crop.
 */
package com.mall.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.MaterialDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.base.BaseFragment;
import com.mall.model.ClickChangeHeadEntity;
import com.mall.model.MyInfoEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Camera.MatrixActivity;
import com.mall.qbb.Community.CommunityActivity;
import com.mall.qbb.MyActivity.MaterialActivity;
import com.mall.qbb.MyActivity.MessageActivity;
import com.mall.qbb.MyActivity.MyCollectActivity;
import com.mall.qbb.MyActivity.MyCouponActivity;
import com.mall.qbb.MyActivity.MyCustomerActivity;
import com.mall.qbb.MyActivity.MyFootActivity;
import com.mall.qbb.MyActivity.MyWalletActivity;
import com.mall.qbb.MyActivity.ScemeActivity;
import com.mall.qbb.Order.AftersaleActivity;
import com.mall.qbb.Order.MyorderActivity;
import com.mall.qbb.R;
import com.mall.qbb.Setting.MySettingActivity;
import com.mall.qbb.Wallet.CommissionActivity;
import com.mall.utils.MyGlideEngine;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yolanda.nohttp.NoHttp;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The ValidFragment lint check is silenced; the class declares no constructor, so instantiation
 * uses the implicit no-arg one.
 */
@SuppressLint("ValidFragment")
public class Fragment05_JS extends BaseFragment implements OnRefreshListener {
    /**
     * The view fields are filled by the binder and must stay non-private for it to assign them.
     */
    @Bind(R.id.text_my_setting)
    TextView tv_setting;
    @Bind(R.id.text_my_message)
    TextView tv_message;
    @Bind(R.id.image_my_head)
    ImageView iv_head;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Empty until load_data succeeds; a null or empty code from the server is turned back into "",
     * and OnClick2 refuses to copy while it is empty.
     */
    private String invitationcode="";
    /**
     * Order matters: the item listener treats position 0 as zooming head_url and position 1 as
     * opening the picker.
     */
    private String[] stringItems = {"查看头像","更换头像"}; /*自定义dialog*/
    /**
     * Created on the first head tap and reused on every later one.
     */
    private ActionSheetDialog actionSheetDialog = null;
    /**
     * Passed to Matisse and compared in onActivityResult; the two uses must see the same value.
     */
    private int IMAGE_REQUESTCODE = 125;
    /**
     * Set only when the server returns a non-empty picture URL, and stays "" until then; it is
     * what the first action sheet item zooms.
     */
    private String head_url="";
    /**
     * Both animations are created on the first my_click_5 or my_click_6 tap and shared by every
     * later dialog.
     */
    BounceTopEnter mBasIn = null;
    SlideBottomExit mBasOut = null;


    /**
     * Delivered on the main thread; the event's contents are ignored and any posting simply
     * triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void click_pos(ClickChangeHeadEntity event) {
        load_data();
    }

    /**
     * Returns a fresh instance with no arguments bundle.
     */
    public static Fragment05_JS instantiation() {
        return new Fragment05_JS();
    }

    /**
     * Copies menu visibility onto the root view: true shows it, and false sets GONE so it takes no
     * layout space. Before onCreateView, getView() is null, so early calls only reach super.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reloading on every resume means values changed on screens opened from here show up when the
     * user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        load_data();
    }

    /**
     * bind must run before setIconText and the refreshLayout calls, or those fields would still be
     * null. Registration is paired with unregister in onDestroyView, since EventBus throws if the
     * same subscriber registers twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment5_js, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        setIconText(tv_setting);
        setIconText(tv_message);
        // Only pull-down refresh is enabled, and it reaches onRefresh through the listener set
        // next.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 加载我的
     */
    private void load_data() {
        // mRequest is a BaseFragment field replaced on each call; the listener below parses the
        // reply as MyInfoEntity.
        mRequest = NoHttp.createStringRequest(HttpIp.my_info, HttpIp.POST);
        getRequest(new CustomHttpListener<MyInfoEntity>(getActivity(), true, MyInfoEntity.class) {
            @Override
            public void doWork(MyInfoEntity baseModel, String status) {
                // A null code is replaced with "" so the label below never reads "null" and the
                // copy guard in OnClick2 sees an empty value.
                invitationcode=baseModel.getData().getInvitationcode();
                if (TextUtils.isEmpty(invitationcode)){
                    invitationcode="";
                }
                // With no picture URL, a local placeholder drawable is shown and head_url keeps
                // its previous value.
                if (!TextUtils.isEmpty(baseModel.getData().getPictureurl())) {
                    head_url=baseModel.getData().getPictureurl();
                    setCircleImageURI(iv_head, baseModel.getData().getPictureurl());
                } else {
                    setCircleImageURI(iv_head, R.drawable.ic_zhanwei_loading03);
                }
                // Appending "" turns each value into a string, so a null field displays as the
                // text "null" and a number such as 12 as "12".
                setText(R.id.text_my_name, baseModel.getData().getName() + "");
                setText(R.id.text_my_invitationcode, "我的邀请码:"+invitationcode);
                setText(R.id.text_my_collectionnumber, baseModel.getData().getCollectionnumber() + "");
                setText(R.id.text_my_footprintnumber, baseModel.getData().getFootprintnumber() + "");
                setText(R.id.text_my_wallet, baseModel.getData().getBalance() + "");
                setText(R.id.text_my_yongjin, baseModel.getData().getAllcommission() + "");
            }

            @Override
            public void onFinally(JSONObject json, String status, boolean success) {
                super.onFinally(json, status, success);
                // Runs whatever success is, so the refresh spinner stops even when the request
                // fails, and reports whether the profile loaded.
                smartRefreshLayout.finishRefresh(success && "0".equals(status));
            }
        }, false);
    }

    /**
     * The pull gesture reloads the data; the spinner is stopped in onFinally whatever the outcome.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_data();
    }

    /**
     * Maps each tab to an index under the key "index": text_order_all gives 0 and text_order_01 to
     * text_order_04 give 1 to 4, after which the order screen is started with that bundle.
     */
    @OnClick({R.id.text_order_all, R.id.text_order_01, R.id.text_order_02, R.id.text_order_03, R.id.text_order_04})
    public void OnClick(View v) {
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.text_order_all) {
            bundle.putInt("index", 0);
        } else if (v.getId() == R.id.text_order_01) {
            bundle.putInt("index", 1);
        } else if (v.getId() == R.id.text_order_02) {
            bundle.putInt("index", 2);
        } else if (v.getId() == R.id.text_order_03) {
            bundle.putInt("index", 3);
        } else if (v.getId() == R.id.text_order_04) {
            bundle.putInt("index", 4);
        }
        startActivity(MyorderActivity.class, bundle);
    }

    @OnClick({R.id.text_my_message, R.id.text_my_setting, R.id.text_order_05, R.id.text_my_invitationcode, R.id.image_my_head,
            R.id.linear_my_01, R.id.linear_my_02, R.id.linear_my_03, R.id.linear_my_04,
            R.id.my_click_1, R.id.my_click_2, R.id.my_click_material, R.id.my_click_3, R.id.my_click_4, R.id.my_click_5, R.id.my_click_6,R.id.my_click_7})
    public void OnClick2(View v) {
        // The branch is chosen by the clicked view's id; ids bound here but not matched by a case
        // do nothing.
        switch (v.getId()) {
            case R.id.text_my_message:
                startActivity(MessageActivity.class);
                break;
            case R.id.text_my_setting:
                startActivity(MySettingActivity.class);
                break;
            case R.id.text_order_05:
                startActivity(AftersaleActivity.class);
                break;
            // The dialog object is built once, but its styling and item listener are reapplied on
            // every tap, each time replacing the previous listener.
            case R.id.image_my_head:
                if (actionSheetDialog == null) {
                    actionSheetDialog = new ActionSheetDialog(getActivity(), stringItems, null);
                }
                actionSheetDialog.isTitleShow(false).itemTextColor(getResources().getColor(R.color.zhutise)).
                        cancelText(getResources().getColor(R.color.c98)).titleTextSize_SP(14.5f).show();
                actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 zooms the stored head_url; position 1 starts the permission
                        // and picker path; any other position only dismisses.
                        switch (position) {
                            case 0:
                                ImageZoom.show(getActivity(), head_url);
                                break;
                            case 1:
                                open_camera();
                                break;
                        }
                        // Dismissed after either choice, so the sheet never stays open behind the
                        // zoom or picker screen.
                        actionSheetDialog.dismiss();
                    }
                });
                break;
            case R.id.text_my_invitationcode:
                // Guards against copying before load_data has filled the code: a toast is shown
                // and nothing is copied.
                if (TextUtils.isEmpty(invitationcode)){
                    showToast("复制失败！");
                    return;
                }
                qbbUtils.copy(getActivity(), invitationcode);
                showToast("已复制");
                break;
            case R.id.linear_my_01:
                startActivity(MyCollectActivity.class);
                break;
            case R.id.linear_my_02:
                startActivity(MyFootActivity.class);
                break;
            case R.id.linear_my_03:
                startActivity(MyWalletActivity.class);
                break;
            case R.id.linear_my_04:
                startActivity(CommissionActivity.class);
                break;
            case R.id.my_click_1:
                startActivity(MyCouponActivity.class);
                break;
            case R.id.my_click_2:
                startActivity(MyCustomerActivity.class);
                break;
            case R.id.my_click_material:
                startActivity(MaterialActivity.class);
                break;
            case R.id.my_click_3:
                startActivity(ScemeActivity.class);
                break;
            case R.id.my_click_4:
                startActivity(CommunityActivity.class);
                break;
            // Both ids show the same one-button notice; a new dialog is built per tap, but the
            // animations are reused.
            case R.id.my_click_5:case R.id.my_click_6:
                if (mBasIn == null) {
                    mBasIn = new BounceTopEnter();
                }
                if (mBasOut == null) {
                    mBasOut = new SlideBottomExit();
                }
                final MaterialDialog dialog = new MaterialDialog(getActivity());
                dialog.btnNum(1).isTitleShow(false).content("请先配置小程序").btnText("知道了").showAnim(mBasIn).dismissAnim(mBasOut).show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }
                );
                break;
            case R.id.my_click_7:
                startActivity(MatrixActivity.class);
                break;
        }
    }

    /**
     * All three permissions must be held before the picker opens; one missing permission sends the
     * flow to requestPermission.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Opens the picker only with every permission granted; otherwise requestPermission asks and
     * calls back into this method once all are granted. Matisse is set to a single image with
     * in-picker camera capture using the HttpIp.Camera_address authority, and its result returns
     * to onActivityResult under IMAGE_REQUESTCODE.
     */
    private void open_camera() {
        //判断权限
        if (!XXPermissions.hasPermission(getActivity(), perms)) {
            requestPermission();
        } else {
            //打开相册
            Matisse.from(this)
                    .choose(MimeType.ofImage())//只显示图片
                    .countable(true)//true:选中后显示数字;false:选中后显示对号
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, HttpIp.Camera_address))
                    .maxSelectable(1)//最大选择数量为1
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//竖屏显示
                    .thumbnailScale(0.85f)//缩放比例
                    .theme(R.style.JS_Matisse)//主题
                    .imageEngine(new MyGlideEngine())//图片加载方式
                    .forResult(IMAGE_REQUESTCODE);//请求码
        }
    }

    /**
     * Asks for perms and reacts to the outcome: a full grant reopens the picker; a partial grant
     * only shows a toast.
     */
    public void requestPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(perms)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            open_camera();
                        } else {
                            ToastUtil.showToast("获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // Here quick marks a permanent denial, so the user is sent to the app's
                        // permission settings; other denials only show a toast.
                        if (quick) {
                            ToastUtil.showToast("被永久拒绝授权，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    /*返回*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return carrying the picker's request code is handled; cancelled picks
        // and other request codes are ignored.
        if (requestCode == IMAGE_REQUESTCODE && resultCode == getActivity().RESULT_OK) {
            List<Uri> uris = Matisse.obtainResult(data);
            // An empty selection does nothing; otherwise only the first URI is cropped, matching
            // maxSelectable(1).
            if (uris.size() > 0) {
                startUCrop(uris.get(0));
            }
        }
    }

    /**
     * 剪切
     */
    private void startUCrop(Uri uri) {
        // The output goes to a new UUID-named jpg in the cache directory, so crops never overwrite
        // each other. uCrop.start is given the activity, so the crop result goes to the activity
        // rather than to this fragment.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getActivity().getCacheDir(), UUID.randomUUID() + ".jpg")));
        // Locks the crop frame to a square, so a 1200×800 photo yields a square region chosen by
        // the user.
        uCrop.withAspectRatio(1, 1);//width:height = 1:1
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("裁剪头像");
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);//剪切时手势操作
        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.zhutise));//设置标题颜色
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.zhutise));//状态栏颜色
        uCrop.withOptions(options);
        uCrop.start(getActivity());
    }

}

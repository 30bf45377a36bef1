/*
 * Fills a profile page from a POST to HttpIp.my_info and sends taps on its entries to other
 * screens. The request runs from onResume, from a pull-to-refresh through onRefresh, and from any
 * ClickChangeHeadEntity posted on EventBus. doWork writes the result into the page and keeps the
 * invitation code and head picture URL in fields that the click handlers read later. OnClick opens
 * the order list at a tab index, while OnClick2 opens other screens or dialogs by view id.
 * Changing the head picture is a chain: action sheet, permission check, Matisse picker with
 * request code 125, then onActivityResult starts a square UCrop.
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

//我的
@SuppressLint("ValidFragment")
public class Fragment05 extends BaseFragment implements OnRefreshListener {
    /**
     * Kept non-null: it starts empty, and doWork turns a missing code back into an empty string.
     * The label therefore never shows null, and the copy handler can test it with isEmpty.
     */
    private String invitationcode="";

    /**
     * Called on the main thread for each ClickChangeHeadEntity posted while the fragment's view
     * exists, since registration lasts from onCreateView to onDestroyView. The event's content is
     * ignored; the event only triggers a fresh load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void click_pos(ClickChangeHeadEntity entity) {
        load_data();
    }

    public static Fragment05 instantiation() {
        return new Fragment05();
    }

    /**
     * Hides the root view when the fragment is marked not menu-visible and shows it otherwise.
     * Before onCreateView, or after the view is gone, getView returns null and only the menu flag
     * changes.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reloads on every resume, so returning from any screen opened below shows current counts and
     * balance.
     */
    @Override
    public void onResume() {
        super.onResume();
        load_data();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment5, container, false);
        ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView gives one registration per view
        // lifetime; registering the same subscriber twice would make EventBus throw.
        EventBus.getDefault().register(this);
        // Must come after ButterKnife.bind, which fills tv_setting, tv_message, iv_head and
        // smartRefreshLayout; before that they are null.
        setIconText(tv_setting);
        setIconText(tv_message);
        // Only pull-down refresh is used: load-more is turned off, and the fragment itself
        // receives refresh callbacks through onRefresh.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Bind(R.id.text_my_setting)
    TextView tv_setting;

    @Bind(R.id.text_my_message)
    TextView tv_message;

    @Bind(R.id.image_my_head)
    ImageView iv_head;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Each call replaces mRequest with a new POST to the profile endpoint. It passes that request
     * to getRequest with a listener typed to MyInfoEntity, so a response rewrites the same views
     * whichever of the three callers started it.
     */
    private void load_data() {
        mRequest = NoHttp.createStringRequest(HttpIp.my_info, HttpIp.POST);
        getRequest(new CustomHttpListener<MyInfoEntity>(getActivity(), true, MyInfoEntity.class) {
            @Override
            public void doWork(MyInfoEntity info, String status) {
                // Stored for OnClick2, which copies it to the clipboard when the invitation code
                // line is tapped.
                invitationcode=info.getData().getInvitationcode();
                if (TextUtils.isEmpty(invitationcode)) {
                    invitationcode = "";
                }
                // head_url changes only when the server sends a picture URL. With none, the
                // placeholder is shown but head_url keeps its earlier value, so viewing the head
                // shows the last URL received, or an empty string before any arrives.
                if (!TextUtils.isEmpty(info.getData().getPictureurl())) {
                    head_url = info.getData().getPictureurl();
                    setCircleImageURI(iv_head, info.getData().getPictureurl());
                } else {
                    setCircleImageURI(iv_head, R.drawable.ic_zhanwei_loading03);
                }
                // Appending "" turns each value, of whatever type, into display text for setText.
                setText(R.id.text_my_name, info.getData().getName() + "");
                setText(R.id.text_my_invitationcode, "我的邀请码:" + invitationcode);
                setText(R.id.text_my_collectionnumber, info.getData().getCollectionnumber() + "");
                setText(R.id.text_my_footprintnumber, info.getData().getFootprintnumber() + "");
                setText(R.id.text_my_wallet, info.getData().getBalance() + "");
                setText(R.id.text_my_yongjin, info.getData().getAllcommission() + "");
            }

            @Override
            public void onFinally(JSONObject jsonObject, String status, boolean isSuccess) {
                super.onFinally(jsonObject, status, isSuccess);
                // Ends the pull-to-refresh indicator on success and on failure alike, reporting
                // which. Otherwise a failed load would leave the spinner running.
                smartRefreshLayout.finishRefresh(isSuccess && "0".equals(status));
            }
        }, false);
    }

    /**
     * Pull-down refresh reuses load_data, and the spinner is stopped in that request's onFinally.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        load_data();
    }

    /**
     * Maps each order entry to the tab index passed to MyorderActivity under "index".
     * text_order_all gives 0, and text_order_01 to text_order_04 give 1 to 4, so tapping
     * text_order_03 opens the list with index 3. The binder attaches this method only to these
     * five ids, so one branch always matches.
     */
    @OnClick({R.id.text_order_all,
            R.id.text_order_01,
            R.id.text_order_02,
            R.id.text_order_03,
            R.id.text_order_04})
    public void OnClick(View view) {
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.text_order_all) {
            bundle.putInt("index", 0);
        } else if (view.getId() == R.id.text_order_01) {
            bundle.putInt("index", 1);
        } else if (view.getId() == R.id.text_order_02) {
            bundle.putInt("index", 2);
        } else if (view.getId() == R.id.text_order_03) {
            bundle.putInt("index", 3);
        } else if (view.getId() == R.id.text_order_04) {
            bundle.putInt("index", 4);
        }
        startActivity(MyorderActivity.class, bundle);
    }

    @OnClick({R.id.image_my_head,
            R.id.text_order_05,
            R.id.text_my_message,
            R.id.text_my_setting,
            R.id.text_my_invitationcode,
            R.id.linear_my_01,
            R.id.linear_my_02,
            R.id.linear_my_03,
            R.id.linear_my_04,
            R.id.my_click_1,
            R.id.my_click_2,
            R.id.my_click_3,
            R.id.my_click_4,
            R.id.my_click_5,
            R.id.my_click_6,
            R.id.my_click_7,
            R.id.my_click_material
    })
    public void OnClick2(View view) {
        // The action sheet is built once and reused, but its item listener is set again on each
        // tap, replacing the previous one. Item 0 shows head_url zoomed, item 1 starts the
        // picture-change chain, and either choice dismisses the sheet.
        if (view.getId() == R.id.image_my_head) {
            if (actionSheetDialog == null) {
                actionSheetDialog = new ActionSheetDialog(getActivity(), stringItems, null);
            }
            actionSheetDialog.isTitleShow(false).itemTextColor(getResources().getColor(R.color.zhutise))
                    .cancelText(getResources().getColor(R.color.c98))
                    .titleTextSize_SP(14.5f).show();
            actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        ImageZoom.show(getActivity(), head_url);
                    } else if (position == 1) {
                        open_camera();
                    }
                    actionSheetDialog.dismiss();
                }
            });

        } else if (view.getId() == R.id.text_my_setting) {
            startActivity(MySettingActivity.class);
        } else if (view.getId() == R.id.text_my_invitationcode) { //邀请码
            // Copying is refused with a toast until a code has been loaded, because invitationcode
            // stays empty until doWork supplies one.
            if(TextUtils.isEmpty(invitationcode)){
                showToast("复制失败！");
                return;
            }
            qbbUtils.copy(getActivity(),invitationcode);
            showToast("已复制");
        } else if (view.getId() == R.id.text_my_message) { //消息中心
            startActivity(MessageActivity.class);
        } else if (view.getId() == R.id.linear_my_01) { //我的收藏
            startActivity(MyCollectActivity.class);
        } else if (view.getId() == R.id.linear_my_02) { //我的足迹
            startActivity(MyFootActivity.class);
        } else if (view.getId() == R.id.linear_my_03) { //我的钱包
            startActivity(MyWalletActivity.class);
        } else if (view.getId() == R.id.linear_my_04) { //我的佣金
            startActivity(CommissionActivity.class);
        } else if (view.getId() == R.id.my_click_1) { //我的优惠券
            startActivity(MyCouponActivity.class);
        } else if (view.getId() == R.id.my_click_2) { //我的客户
            startActivity(MyCustomerActivity.class);
        } else if (view.getId() == R.id.my_click_3) { //我的策划
            startActivity(ScemeActivity.class);
        } else if (view.getId() == R.id.my_click_4) {
            startActivity(CommunityActivity.class);
        } else if (view.getId() == R.id.my_click_5 || view.getId() == R.id.my_click_6) {
            if (mBasIn == null) {
                mBasIn = new BounceTopEnter();
            }
            if (mBasOut == null) {
                mBasOut = new SlideBottomExit();
            }
            final MaterialDialog dialog = new MaterialDialog(getActivity());
            dialog.btnNum(1).isTitleShow(false).content("请先配置小程序")
                    .btnText("知道了")
                    .showAnim(mBasIn)
                    .dismissAnim(mBasOut)
                    .show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                }
            });
        } else if (view.getId() == R.id.my_click_7) {
            startActivity(MatrixActivity.class);
        } else if (view.getId() == R.id.text_order_05) { //售后
            startActivity(AftersaleActivity.class);
        } else if (view.getId() == R.id.my_click_material) {
            startActivity(MaterialActivity.class);
        }
    }


    //查看或更换头像
    private String head_url = "";
    private String[] stringItems = {"查看头像", "更换头像"};
    private ActionSheetDialog actionSheetDialog = null;
    /**
     * Request code for the Matisse picker; onActivityResult acts only on this value.
     */
    private int IMAGE_REQUESTCODE = 125;

    //打开相机
    private void open_camera() {
        // hasPermission needs all three entries of perms. If any is missing, the picker is not
        // opened; requestPermission asks for them instead and calls back into open_camera once all
        // are granted.
        if (!XXPermissions.hasPermission(getActivity(), perms)) {
            requestPermission();
        } else {
            // Allows one image, either picked or taken with the camera, with the capture location
            // taken from HttpIp.Camera_address, in portrait. The chosen URI comes back through
            // onActivityResult with IMAGE_REQUESTCODE.
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, HttpIp.Camera_address))
                    .maxSelectable(1)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .theme(R.style.Qbb_Matisse)
                    .imageEngine(new MyGlideEngine())
                    .forResult(IMAGE_REQUESTCODE);
        }
    }

    private String[] perms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Results arrive through two callbacks. A full grant re-enters open_camera, which now passes
     * its check and opens the picker. A partial grant or a plain denial only shows a toast, so the
     * user has to tap again.
     */
    public void requestPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(perms)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean all) {
                        if (all) {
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
                            XXPermissions.startPermissionActivity(getActivity());
                        } else {
                            ToastUtil.showToast("获取权限失败");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches only the picker's request code together with a successful result; a cancelled
        // picker or any other request does nothing here.
        if (requestCode == IMAGE_REQUESTCODE && getActivity().RESULT_OK == resultCode) {
            List<Uri> uris = Matisse.obtainResult(data);
            // Only the first URI is used, matching maxSelectable(1); an empty list starts nothing.
            if (uris.size() > 0) {
                startUCrop(uris.get(0));
            }
        }
    }


    /**
     * uri裁剪
     * 头像固定1:1
     */
    private void startUCrop(Uri uri) {
        //选择头像1:1
        UCrop uCrop = UCrop.of(
                uri,
                Uri.fromFile(new File(getActivity().getCacheDir(), UUID.randomUUID() + ".jpg"))
        );
        // The output goes to a new file in the cache directory named by a random UUID, so each
        // crop writes to its own file instead of overwriting an earlier one.
        uCrop.withAspectRatio(1.0f, 1.0f);

        //UCrop高级设置
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("裁剪头像");
        // The three arguments set the gestures allowed on UCrop's scale, rotate and aspect-ratio
        // tabs, in that order; the last tab allows every gesture.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL);
        options.setToolbarColor(ActivityCompat.getColor(getActivity(), R.color.zhutise));
        options.setStatusBarColor(ActivityCompat.getColor(getActivity(), R.color.zhutise));
        uCrop.withOptions(options);
        // Started with the host activity, so the crop result goes to that activity's
        // onActivityResult, not to this fragment's, which handles only code 125.
        uCrop.start(getActivity());
    }

    //动画
    BounceTopEnter mBasIn = null;
    /**
     * Both animations start null, are created on first use in OnClick2, and are then shared by
     * every later notice dialog.
     */
    SlideBottomExit mBasOut = null;
}

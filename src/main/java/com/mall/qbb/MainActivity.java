/*
 * Hosts the app's bottom tab bar, where five radio buttons switch fragments in one container. Each
 * fragment is created lazily and afterwards only hidden and shown. The third button shows no
 * fragment: it starts ImageDiscernActivity and reselects the previous tab after a delay. On
 * creation the activity registers for EventBus tab-switch events, asks the server for update info
 * and may open an update dialog. A UCrop result is uploaded as a file, the returned URL is saved
 * as the new head picture, and the change is posted over EventBus; the back key needs two presses
 * within two seconds to exit.
 */
package com.mall.qbb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mall.base.BaseActivity;
import com.mall.fragment.Fragment01;
import com.mall.fragment.Fragment02;
import com.mall.fragment.Fragment03;
import com.mall.fragment.Fragment04;
import com.mall.fragment.Fragment05;
import com.mall.fragment.Fragment05_JS;
import com.mall.model.AppUpdate;
import com.mall.model.ClickChangeHeadEntity;
import com.mall.model.ClickEntity;
import com.mall.model.MyInfoEntity;
import com.mall.model.UploadImage;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Camera.ImageDiscernActivity;
import com.mall.utils.ActivityStack;
import com.mall.utils.DateUtils;
import com.mall.utils.FileUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.mall.utils.qbbUtils;
import com.yalantis.ucrop.UCrop;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import listener.OnBtnClickListener;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import update.UpdateAppUtils;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static, so the double-press state is shared beyond one call; it is set on the UI thread and
     * reset from a Timer thread after two seconds.
     */
    private static Boolean isExit = false;
    /**
     * Fragment currently shown in the container; it is hidden at the start of every tab change so
     * only one fragment is visible.
     */
    private Fragment fragement;
    private FragmentTransaction transaction;
    /**
     * Zero-based child index of the last tab that showed a fragment (0, 1, 3 or 4); the third tab
     * never stores 2, so returning from it reselects this child.
     */
    private int check_pos = 0;
    Fragment01 fr1;
    Fragment02 fr2;
    Fragment03 fr3;
    Fragment04 fr4;
    Fragment05 fr5;
    Fragment05_JS fr5_js;

    /**
     * These fields are package-visible rather than private because the generated binder assigns
     * them directly on the activity.
     */
    @Bind(R.id.rb_main_check_1)
    RadioButton rbMainCheck1;
    @Bind(R.id.rb_main_check_2)
    RadioButton rbMainCheck2;
    @Bind(R.id.rb_main_check_3)
    RadioButton rbMainCheck3;
    @Bind(R.id.rb_main_check_4)
    RadioButton rbMainCheck4;
    @Bind(R.id.rb_main_check_5)
    RadioButton rbMainCheck5;
    @Bind(R.id.rg_main_check)
    RadioGroup radioGroup;
    @Bind(R.id.linear_main)
    LinearLayout ll_main;

    /**
     * Delivered on the main thread because the handler clicks radio buttons, which leads to
     * fragment transactions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void click_pos(ClickEntity entity) {
        click_position(entity.getClick_pos());
        ActivityStack.popAllActivityExcept(MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);//禁止滑动关闭
        EventBus.getDefault().register(this);

        radioGroup.setOnCheckedChangeListener(this);
        // The listener is registered before this click so that the check change reaches
        // onCheckedChanged, which builds and shows the first tab's fragment.
        rbMainCheck1.performClick();

        // mRequest is inherited and reassigned before every getRequest call, so each request is
        // built fresh on the same field.
        mRequest = NoHttp.createStringRequest(HttpIp.app_update, HttpIp.POST);
        getRequest(new CustomHttpListener<AppUpdate>(this, true, AppUpdate.class) {
            @Override
            public void doWork(AppUpdate appUpdate, String status) {

                int update_status = appUpdate.getData().getUpdatestatus();
                int version_code = qbbUtils.getVersionCode(MainActivity.this);
                String ok_day = DateUtils.getDay();
                String update_day = PreferencesUtils.getString(MainActivity.this, "update_app");

                // The dialog is skipped when the server reports status 0, when the installed
                // version code is already at least the server's, or when the stored deferral day
                // equals today. For example, status 1 with installed 5, server 6 and a deferral
                // saved today gives no dialog, while the same values on a later day show it.
                if (update_status == 0|| version_code >= appUpdate.getData().getAppversioncode()
                        ||TextUtils.equals(ok_day,update_day)) {
                    return;
                }
                load_update(appUpdate.getData());

            }
        }, false);

    }

    private void load_update(@NonNull AppUpdate.DataBean data) {

        UpdateAppUtils.init(this);
        String appversionname = data.getAppversionname();
        String downloadurl = data.getDownloadurl();
        String modifycontent = data.getModifycontent();
        // 设置全局配置
        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setCheckWifi(false);//是否只在wifi下检查版本 是：true; 否：false;
        updateConfig.setNeedCheckMd5(false);
        // Status 2 forces the update; any other non-zero status that reaches here gives an
        // optional one.
        updateConfig.setForce(data.getUpdatestatus() == 2);//设置是否强制更新 是：true; 否：false;
        updateConfig.setNotifyImgRes(HttpIp.IS_JS?R.drawable.ic_logo_js:R.drawable.ic_logo);
        // 设置自定义界面ui 的配置UiConfig
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");//设置自定义界面ui的样式
        // 开始更新
        UpdateAppUtils
                .getInstance()
                .apkUrl(downloadurl)
                .updateTitle(data.getTitle() + "-" + appversionname) //新版本名称
                .updateContent(modifycontent)//更新内容
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .setCancelBtnClickListener(new OnBtnClickListener() {
                    @Override
                    public boolean onClick() {
                        ToastUtil.showToast("暂不更新，明天将再次提醒！");
                        // Saving today's day under update_app makes the check in onCreate return
                        // early for the rest of the day, which keeps the toast's promise of a
                        // reminder tomorrow.
                        PreferencesUtils.putString(MainActivity.this,"update_app",DateUtils.getDay());
                        return false;
                    }
                })
                .update();
    }

    /**
     * Maps a 1-based position from an event to a tab button; any value outside 1 to 5, including
     * 0, falls back to the first tab.
     */
    private void click_position(int click_pos) {

        ActivityStack.popAllActivityExcept(MainActivity.class);
        switch (click_pos) {
            case 1:
                rbMainCheck1.performClick();
                break;
            case 2:
                rbMainCheck2.performClick();
                break;
            case 3:
                rbMainCheck3.performClick();
                break;
            case 4:
                rbMainCheck4.performClick();
                break;
            case 5:
                rbMainCheck5.performClick();
                break;
            default:
                rbMainCheck1.performClick();
                break;
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // A new transaction is begun on each change and committed once at the end, so the old
        // fragment is hidden and the new one shown together.
        transaction = getSupportFragmentManager().beginTransaction();

        if (fragement != null)
            transaction.hide(fragement);

        switch (this.radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_main_check_1:
                check_pos = 0;
                ll_main.setBackgroundColor(getResources().getColor(R.color.white));
                // Each fragment is created and added only the first time its tab is chosen; later
                // selections just show the kept instance, so its state survives tab switches.
                if (fr1 == null) {
                    fr1 = Fragment01.instantiation();
                    transaction.add(R.id.fl_main_fragment, fr1);
                }
                fragement = fr1;
                transaction.show(fragement);

                break;
            case R.id.rb_main_check_2:
                check_pos = 1;
                ll_main.setBackgroundColor(getResources().getColor(R.color.white));
                if (fr2 == null) {
                    fr2 = Fragment02.instantiation();
                    transaction.add(R.id.fl_main_fragment, fr2);
                }
                fragement = fr2;
                transaction.show(fragement);

                break;
            case R.id.rb_main_check_3:
                // The third tab hides the current fragment and shows none; after 900 ms the child
                // at check_pos is clicked, which runs this method again. For example, from the
                // second tab (check_pos 1) the second fragment is hidden, ImageDiscernActivity
                // starts, and 900 ms later child 1 is clicked, bringing the second fragment back.
                startActivity(ImageDiscernActivity.class);

                //跳转回到原来页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getChildAt relies on the radio buttons being the group's children in tab
                        // order, so the child index and check_pos match.
                        radioGroup.getChildAt(check_pos).performClick();
                    }
                },900);
                break;
            case R.id.rb_main_check_4:
                check_pos = 3;
                ll_main.setBackgroundColor(getResources().getColor(R.color.white));
                if (fr4 == null) {
                    fr4 = Fragment04.instantiation(this);
                    transaction.add(R.id.fl_main_fragment, fr4);
                }
                fragement = fr4;
                transaction.show(fragement);
                break;
            case R.id.rb_main_check_5:
                check_pos = 4;

                // HttpIp.IS_JS picks a separate fragment and a drawable background for this tab;
                // otherwise the layout gets a solid color, unlike the white used by tabs 1, 2 and
                // 4.
                if(HttpIp.IS_JS){
                    ll_main.setBackground(getResources().getDrawable(R.drawable.ic_my_center_js));
                    if (fr5_js == null) {
                        fr5_js = Fragment05_JS.instantiation();
                        transaction.add(R.id.fl_main_fragment, fr5_js);
                    }
                    fragement = fr5_js;
                }else {
                    ll_main.setBackgroundColor(getResources().getColor(R.color.zhutise));
                    if (fr5 == null) {
                        fr5 = Fragment05.instantiation();
                        transaction.add(R.id.fl_main_fragment, fr5);
                    }
                    fragement = fr5;
                }


                transaction.show(fragement);
                break;

            default:
                break;
        }
        // commitAllowingStateLoss lets the change go through even after state has been saved, such
        // as when the delayed click fires while the activity is paused; such a change may be lost
        // on restore.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press only feeds the double-press exit check below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        // The first press arms isExit and shows a toast. A second press within 2000 ms finishes
        // the activity and ends the process; once 2000 ms pass, the timer disarms the flag and the
        // next press starts over.
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒内未再次按下返回键则取消退出
        } else {
            finish();
            // System.exit(0) ends the whole process after finish, not just this screen.
            System.exit(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        switch (requestCode) {
            // Only a successful crop result is handled; a cancelled crop or any other request code
            // is ignored.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // 图片剪裁完成拿到图片路径
                    String cropImagePath = UCrop.getOutput(result).getPath();
                    load_upload(cropImagePath);//上传图片

                }
                break;
        }
    }

    /**
     * Starts the two-step head-picture change: the cropped file is uploaded as form data, and the
     * URL the server returns is passed to load_head.
     */
    private void load_upload(String cropImagePath) {
        // Falls back to the string "0" when no user id has been stored.
        String userid = PreferencesUtils.getString(this, "qbb_userid", "0");
        mRequest = NoHttp.createStringRequest(HttpIp.image_upload, HttpIp.POST);
        mRequest.add("picturekind", "9");
        mRequest.add("userId", userid);

        Binary binary = new FileBinary(new File(cropImagePath), FileUtil.getFileName(cropImagePath));
        mRequest.add("file", binary);
        mRequest.add("fileName", binary.getFileName());
        // Multipart mode makes the binary travel as a file part alongside the plain fields.
        mRequest.setMultipartFormEnable(true);

        getRequest(new CustomHttpListener<UploadImage>(this, true, UploadImage.class) {
            @Override
            public void doWork(UploadImage uploadImage, String status) {
                load_head(uploadImage.getData());
            }
        }, true);
    }

    private void load_head(final String pictureurl) {
        mRequest = NoHttp.createStringRequest(HttpIp.upload_head, HttpIp.POST);
        Map<String, String> params = new HashMap<>();
        // Unlike the upload, this request sends its single parameter as a JSON body built by
        // RequestUtils.RequestParam.
        params.put("pictureurl", pictureurl);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
        getRequest(new CustomHttpListener<MyInfoEntity>(this, true, MyInfoEntity.class) {
            @Override
            public void doWork(MyInfoEntity myInfoEntity, String status) {
                ToastUtil.showToast(myInfoEntity.getMsg());
                // Subscribers to ClickChangeHeadEntity receive the new URL; then the other
                // activities are popped so the user is back on this screen.
                EventBus.getDefault().post(new ClickChangeHeadEntity(pictureurl));
                ActivityStack.popAllActivityExcept(MainActivity.class);
            }
        },false);
    }
}

/*
 * Settings screen: two rows open the agreement or privacy page in WebViewActivity, and the exit
 * button signs out.
 */
package com.mall.qbb.Setting;

import android.os.Bundle;
import android.view.View;

import com.mall.base.BaseActivity;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Login.LoginActivity;
import com.mall.qbb.R;
import com.mall.qbb.Web.WebViewActivity;
import com.mall.utils.ActivityStack;
import com.mall.utils.PreferencesUtils;

/**
 * 设置: the user agreement and privacy pages, and signing out.
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ShowTit("设置");
        findViewById(R.id.text_setting_xieyi).setOnClickListener(this);
        findViewById(R.id.text_setting_yinsi).setOnClickListener(this);
        findViewById(R.id.button_setting_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_setting_exit) {
            // Signing out blanks the stored token, opens LoginActivity and asks ActivityStack to
            // pop all activities but LoginActivity.
            PreferencesUtils.putString(this, "qbb_token", "");
            startActivity(LoginActivity.class);
            ActivityStack.popAllActivityExcept(LoginActivity.class);
            return;
        }
        // Any click other than exit that is not the agreement row opens the privacy page.
        boolean xieyi = v.getId() == R.id.text_setting_xieyi;
        Bundle bundle = new Bundle();
        // The page address and its title travel as "load_url" and "load_url_title".
        bundle.putString("load_url", xieyi ? HttpIp.user_xieyi_html : HttpIp.user_yinsi_html);
        bundle.putString("load_url_title", xieyi ? "用户协议" : "隐私政策");
        startActivity(WebViewActivity.class, bundle);
    }
}

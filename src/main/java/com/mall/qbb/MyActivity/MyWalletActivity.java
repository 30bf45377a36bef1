package com.mall.qbb.MyActivity;

import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.qbb.R;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("我的钱包");
    }
}

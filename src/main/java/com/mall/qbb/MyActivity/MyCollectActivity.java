package com.mall.qbb.MyActivity;

import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.qbb.R;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("我的收藏");
    }
}

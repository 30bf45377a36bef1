package com.mall.qbb.Search;

import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.qbb.R;

/**
 * 搜索
 */
public class SearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("搜索");
    }
}

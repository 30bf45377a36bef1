package com.mall.qbb.Address;

import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.qbb.R;

/**
 * 修改地址
 */
public class UpdateOrderAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("修改地址");
    }
}

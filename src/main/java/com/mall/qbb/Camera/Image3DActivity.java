package com.mall.qbb.Camera;

import android.os.Bundle;

import com.mall.base.BaseActivity;
import com.mall.qbb.R;

/**
 * 3D换装
 */
public class Image3DActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("3D换装");
    }
}

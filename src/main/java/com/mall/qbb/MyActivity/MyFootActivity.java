package com.mall.qbb.MyActivity;

import com.mall.nohttp.HttpIp;

/**
 * 我的足迹: the goods seen, as MyCollectActivity shows the collected ones.
 */
public class MyFootActivity extends MyCollectActivity {

    @Override
    protected String title() {
        return "我的足迹";
    }

    @Override
    protected String url() {
        return HttpIp.my_foot_list;
    }
}

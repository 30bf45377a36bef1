package com.mall.qbb.Community;

import android.os.Bundle;

import com.mall.base.PageActivity;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;

/**
 * 社区: the posts of the user's company.
 */
public class CommunityActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("社区");
        rows(HttpIp.community_list);
    }
}

package com.mall.qbb.MyActivity;

import android.os.Bundle;

import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.base.PageActivity;
import com.mall.model.GoodsRowsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;

/**
 * 我的收藏: the collected goods; a tap opens the goods (ShouyeGoodsAdapter).
 */
public class MyCollectActivity extends PageActivity {

    private ShouyeGoodsAdapter adapter = new ShouyeGoodsAdapter(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit(title());
        list(adapter, 2);
        postPage(url());
        getRequest(new CustomHttpListener<GoodsRowsEntity>(this, true, GoodsRowsEntity.class) {
            @Override
            public void doWork(GoodsRowsEntity entity, String status) {
                adapter.setNewData(entity.getData().getRows());
            }
        }, true);
    }

    protected String title() {
        return "我的收藏";
    }

    protected String url() {
        return HttpIp.collect_list;
    }
}

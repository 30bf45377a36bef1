package com.mall.qbb.Order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mall.Adapter.LogisticsAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.LogisticsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 物流详情 of a parcel (extras logisticCode, shipperCode, shipperName, logistics_img,
 * logistics_name): the goods and waybill on top, its trace below, newest first.
 */
public class LogisticsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("物流详情");
        Bundle extras = getIntent().getExtras();
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        final LogisticsAdapter adapter = new LogisticsAdapter(this, null);
        View head = getLayoutInflater().inflate(R.layout.item_logistics_head, rv, false);
        Glide.with(this).load(extras.getString("logistics_img")).into((ImageView) head.findViewById(R.id.image_logistics));
        ((TextView) head.findViewById(R.id.text_logistics)).setText(extras.getString("logistics_name") + "\n" + extras.getString("shipperName") + "：" + extras.getString("logisticCode"));
        adapter.addHeaderView(head);
        rv.setAdapter(adapter);

        Map<String, Object> map = new HashMap<>();
        map.put("logisticCode", extras.getString("logisticCode"));
        map.put("shipperCode", extras.getString("shipperCode"));
        mRequest = NoHttp.createStringRequest(HttpIp.order_expressDelivery, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<LogisticsEntity>(this, true, LogisticsEntity.class) {
            @Override
            public void doWork(LogisticsEntity entity, String status) {
                adapter.setNewData(entity.getData());
            }
        }, true);
    }
}

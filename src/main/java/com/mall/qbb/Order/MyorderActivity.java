package com.mall.qbb.Order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.OrderListAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.OrderListEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单 by tab (extra "index": 全部, 待付款, 待发货, 待收货, 已完成), page by page; reloaded on
 * return, as row actions change orders.
 */
public class MyorderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.RequestLoadMoreListener {

    /** The order status of each tab; "" is every status. */
    private static final String[] STATUS = {"", "8", "7", "3", "0"};
    private static final int ROWS = 10;

    private OrderListAdapter adapter;
    private int index;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        ShowTit("我的订单");
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter(this, new ArrayList());
        adapter.setOnLoadMoreListener(this, rv);
        rv.setAdapter(adapter);
        index = getIntent().getIntExtra("index", 0);
        RadioGroup tabs = findViewById(R.id.radio_order);
        ((RadioButton) tabs.getChildAt(index)).setChecked(true);
        tabs.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load(1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        index = group.indexOfChild(group.findViewById(checkedId));
        load(1);
    }

    @Override
    public void onLoadMoreRequested() {
        load(page + 1);
    }

    private void load(final int p) {
        final int tab = index;
        Map<String, Object> map = new HashMap<>();
        map.put("status", STATUS[tab]);
        map.put("page", p);
        map.put("rows", ROWS);
        mRequest = NoHttp.createStringRequest(HttpIp.order_status, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<OrderListEntity>(this, true, OrderListEntity.class) {
            @Override
            public void doWork(OrderListEntity entity, String status) {
                if (tab != index)
                    return;
                List<OrderListEntity.DataBean.RowsBean> rows = entity.getData().getRows();
                page = p;
                if (p == 1)
                    adapter.setNewData(rows);
                else
                    adapter.addData(rows);
                if (rows.size() < ROWS)
                    adapter.loadMoreEnd();
                else
                    adapter.loadMoreComplete();
            }
        }, p == 1);
    }
}

package com.mall.qbb.Order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.BaseMyViewHolder;
import com.mall.Adapter.OrderListAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.OrderDetailEntity;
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
 * 售后: the orders with a refund, newest first, each with its refund state instead of actions.
 */
public class AftersaleActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final int ROWS = 10;
    private OrderListAdapter adapter;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("售后");
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderListAdapter(this, new ArrayList()) {
            @Override
            protected void convert(BaseMyViewHolder holder, OrderListEntity.DataBean.RowsBean row) {
                super.convert(holder, row);
                holder.setText(R.id.text_order_status, ((OrderDetailEntity.DataBean) row).getRefundstatusname())
                        .setVisible(R.id.button_status_01, false)
                        .setVisible(R.id.button_status_02, false)
                        .setVisible(R.id.button_status_03, false);
            }
        };
        adapter.setOnLoadMoreListener(this, rv);
        rv.setAdapter(adapter);
        load(1);
    }

    @Override
    public void onLoadMoreRequested() {
        load(page + 1);
    }

    private void load(final int p) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", p);
        map.put("rows", ROWS);
        mRequest = NoHttp.createStringRequest(HttpIp.aftersale_list, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<OrderDetailEntity>(this, true, OrderDetailEntity.class) {
            @Override
            public void doWork(OrderDetailEntity entity, String status) {
                List<OrderDetailEntity.DataBean> rows = entity.getData().getRows();
                page = p;
                if (p == 1)
                    adapter.setNewData((List) rows);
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

/*
 * Lists the user's saved addresses and moves an unpaid order to the tapped one. onCreate asks
 * address_list for the addresses. A tap posts the order id from the intent, together with the
 * tapped row's addressid, to order_update_address. Both requests are built into the inherited
 * mRequest and sent through getRequest, so the second request replaces the first in that field.
 */
package com.mall.qbb.Address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mall.base.BaseActivity;
import com.mall.model.AddressEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改地址 of an unpaid order (extra "mallOrderIdWx"): the user's addresses; a tap sends the
 * order there.
 */
public class UpdateOrderAddressActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private BaseQuickAdapter<AddressEntity.DataBean, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("修改地址");
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The list starts with no data, and each row shows the address's toString text. Rows
        // appear only once the answer arrives.
        adapter = new BaseQuickAdapter<AddressEntity.DataBean, BaseViewHolder>(R.layout.item_address, null) {
            @Override
            protected void convert(BaseViewHolder holder, AddressEntity.DataBean item) {
                holder.setText(R.id.text_address, item.toString());
            }
        };
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        mRequest = NoHttp.createStringRequest(HttpIp.address_list, HttpIp.POST);
        getRequest(new CustomHttpListener<AddressEntity>(this, true, AddressEntity.class) {
            @Override
            public void doWork(AddressEntity entity, String status) {
                // The rows are replaced by the answer's list. onItemClick later reads a row by the
                // same position the user tapped.
                adapter.setNewData(entity.getData());
            }
        }, true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Map<String, Object> map = new HashMap<>();
        // The order id is read from the intent at tap time. If the extra is absent, the map holds
        // null for it.
        map.put("mallOrderIdWx", getIntent().getStringExtra("mallOrderIdWx"));
        // The parameter named adapter hides the field, so this.adapter is needed to reach the
        // typed address list.
        map.put("addressid", this.adapter.getData().get(position).getAddressid());
        mRequest = NoHttp.createStringRequest(HttpIp.order_update_address, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity entity, String status) {
                showToast(entity.getMsg());
                // finish is called inside doWork, after the server's message is toasted, so the
                // screen closes only when that callback runs.
                finish();
            }
        }, true);
    }
}

/*
 * Shows one order's details as a single block of text. onCreate posts the "mallorderid" extra to
 * the order detail endpoint. When the answer comes, it builds the lines for state, order and
 * payment numbers, goods, quantity and price, amount, address and order time. Payment time, parcel
 * and refund lines are added only when their fields are non-empty.
 */
package com.mall.qbb.Order;

import android.os.Bundle;
import android.text.TextUtils;

import com.mall.base.BaseActivity;
import com.mall.model.OrderDetailEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.Collections;

/**
 * 订单详情 of one order (extra "mallorderid"): goods, amounts, state, address, times, parcel.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * By order status + 1: -1 closed, 0 done, 3 shipped, 4 refund, 7 paid, 8 unpaid, 10 draft.
     */
    private static final String[] STATUS = "已关闭,已完成,,,待收货,售后,,,待发货,待付款,,待提交".split(",");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ShowTit("订单详情");
        mRequest = NoHttp.createStringRequest(HttpIp.order_my_detail, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(Collections.singletonMap("mallorderid", getIntent().getStringExtra("mallorderid"))));
        getRequest(new CustomHttpListener<OrderDetailEntity>(this, true, OrderDetailEntity.class) {
            @Override
            public void doWork(OrderDetailEntity entity, String status) {
                OrderDetailEntity.DataBean order = entity.getData();
                // The state label is STATUS[orderstatus + 1]: status 3 reads index 4, 待收货. The
                // table covers -1 to 10, and a code with no label, such as 1 or 2, prints an empty
                // state.
                StringBuilder text = new StringBuilder()
                        .append("订单状态：").append(STATUS[order.getOrderstatus() + 1]).append('\n')
                        .append("订单编号：").append(order.getMallorderid()).append('\n')
                        .append("支付单号：").append(order.getMallorderidwx()).append('\n')
                        .append("商品：").append(order.getGoodsname()).append("  ").append(order.getGoodsitemname()).append('\n')
                        .append("数量：").append(order.getMallitemnumber()).append(order.getGoodsitemunit()).append("  单价：￥").append(order.getMallitemprice()).append('\n')
                        .append("订单金额：￥").append(order.getPresentorderammount()).append('\n')
                        .append("收货地址：").append(order.getAddress() == null ? "" : order.getAddress().toString()).append('\n')
                        .append("下单时间：").append(order.getCreatetime());
                // Each optional line brings its own leading newline, so nothing trails when a
                // field is empty; TextUtils.isEmpty treats null and "" alike.
                if (!TextUtils.isEmpty(order.getPaytime()))
                    text.append("\n支付时间：").append(order.getPaytime());
                // The parcel line depends on the tracking number alone; the carrier name is
                // printed beside it as it comes.
                if (!TextUtils.isEmpty(order.getShippingid()))
                    text.append("\n物流：").append(order.getShippingcompanyname()).append("  ").append(order.getShippingid());
                if (!TextUtils.isEmpty(order.getRefundstatusname()))
                    text.append("\n退款：").append(order.getRefundstatusname()).append("  ").append(order.getRefundreason());
                setText(R.id.text_order_detail, text.toString());
            }
        }, true);
    }
}

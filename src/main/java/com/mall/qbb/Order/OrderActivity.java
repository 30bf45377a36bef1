/*
 * Confirms a new order before payment. onCreate lists the goods from the "listdata" JSON extra
 * once. Each onResume refetches the order's address and discounted total from the server.
 * Committing posts the order, then hands the payment id, address id, deadline and amount to a
 * payment screen and closes this one. Every request goes through post, keyed only by the payment
 * id.
 */
package com.mall.qbb.Order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.base.BaseActivity;
import com.mall.model.AddressEntity;
import com.mall.model.CartEntity;
import com.mall.model.CountPriceEntity;
import com.mall.model.OrderDetailEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Address.UpdateOrderAddressActivity;
import com.mall.qbb.R;
import com.mall.utils.DateUtils;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.text.ParseException;
import java.util.Collections;
import java.util.List;

/**
 * 确认订单: the goods posted for the new order (listdata), its address, the total; 提交订单
 * commits it and opens the payment screen.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Payment id from the "mallorderidwx" extra; it is the only key sent to the server and is
     * passed on to the address and payment screens.
     */
    private String mallOrderIdWx;
    /**
     * Id of the address the server last reported; "" until the detail answer arrives, and "" again
     * when the order has no address. Passed to payment as "addId".
     */
    private String addId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ShowTit("确认订单");
        mallOrderIdWx = getIntent().getStringExtra("mallorderidwx");
        // The extra is a JSON array of cart rows; each becomes one item_countprice row with name,
        // spec plus quantity, and unit price.
        List<CartEntity.DataBean> list = new Gson().fromJson(getIntent().getStringExtra("listdata"), new TypeToken<List<CartEntity.DataBean>>() {
        }.getType());
        LinearLayout goods = findViewById(R.id.linear_order_goods);
        for (CartEntity.DataBean bean : list) {
            View row = getLayoutInflater().inflate(R.layout.item_countprice, goods, false);
            ((TextView) row.findViewById(R.id.text_countprice_name)).setText(bean.getGoodsName());
            ((TextView) row.findViewById(R.id.text_countprice_message)).setText(bean.getGoodsItemName() + "    数量：" + bean.getBuyNumber());
            ((TextView) row.findViewById(R.id.text_countprice_price)).setText("￥" + bean.getGoodsItemPresentPrice());
            goods.addView(row);
        }
        findViewById(R.id.text_order_address).setOnClickListener(this);
        findViewById(R.id.button_order_commit).setOnClickListener(this);
    }

    /** The address may have been changed in UpdateOrderAddressActivity. */
    @Override
    protected void onResume() {
        super.onResume();
        post(HttpIp.order_detail, new CustomHttpListener<OrderDetailEntity>(this, true, OrderDetailEntity.class) {
            @Override
            public void doWork(OrderDetailEntity entity, String status) {
                AddressEntity.DataBean address = entity.getData().getAddress();
                addId = address == null ? "" : address.getAddressid();
                setText(R.id.text_order_address, address == null ? "请选择收货地址" : address.toString());
            }
        }, true);
        // The total shown is the server's discounted amount, not a sum of the rows listed above.
        post(HttpIp.count_price, new CustomHttpListener<CountPriceEntity>(this, true, CountPriceEntity.class) {
            @Override
            public void doWork(CountPriceEntity entity, String status) {
                setText(R.id.text_order_total, "合计：￥" + entity.getData().getDiscountamount());
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        // The address line opens the address editor with the same payment id; any other click, the
        // commit button, falls through to the commit request.
        if (v.getId() == R.id.text_order_address) {
            Bundle bundle = new Bundle();
            bundle.putString("mallOrderIdWx", mallOrderIdWx);
            startActivity(UpdateOrderAddressActivity.class, bundle);
            return;
        }
        post(HttpIp.order_commit, new CustomHttpListener<OrderDetailEntity>(this, true, OrderDetailEntity.class) {
            @Override
            public void doWork(OrderDetailEntity entity, String status) {
                Bundle bundle = new Bundle();
                bundle.putString("mallOrderIdWx", mallOrderIdWx);
                bundle.putString("addId", addId);
                try {
                    // If the deadline can't be parsed, the error is printed and the "deadline" key
                    // is left out; the commit still goes on to payment.
                    bundle.putLong("deadline", DateUtils.dateToStamp(entity.getData().getDeadline()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                bundle.putString("allPrice", "" + entity.getData().getDiscountamount());
                // A stored company id equal to HttpIp.js_companyid sends payment to
                // PayImageActivity, any other to PayActivity; both get the same bundle.
                boolean js = TextUtils.equals(PreferencesUtils.getString(OrderActivity.this, "qbb_companyid", ""), HttpIp.js_companyid);
                startActivity(js ? PayImageActivity.class : PayActivity.class, bundle);
                finish();
            }
        }, true);
    }

    /** Sends the url with this order's payment id. */
    private <T> void post(String url, CustomHttpListener<T> callback, boolean wait) {
        // mRequest is shared, so each call rebuilds it right before handing its listener to
        // getRequest.
        mRequest = NoHttp.createStringRequest(url, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(Collections.singletonMap("mallorderidwx", mallOrderIdWx)));
        getRequest(callback, wait);
    }
}

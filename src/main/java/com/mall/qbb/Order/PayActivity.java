/*
 * Pays one committed order. The bundle from OrderActivity gives the payment id, the amount text
 * and the deadline. The balance button posts the id and, on an answer, opens PayResultActivity
 * with paystatus "0". The WeChat button fetches a pay request from the server and hands it to the
 * WeChat SDK. Only when the SDK refuses does this screen report paystatus "-1" itself.
 */
package com.mall.qbb.Order;

import android.os.Bundle;
import android.view.View;

import com.mall.base.BaseActivity;
import com.mall.model.RequestEntity;
import com.mall.model.WxPayEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yolanda.nohttp.NoHttp;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * 支付订单: the amount and the deadline; pays from the balance or through WeChat, and shows the
 * outcome in PayResultActivity.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from "mallOrderIdWx"; sent to both pay endpoints and passed on as "orderid".
     */
    private String mallOrderIdWx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ShowTit("支付订单");
        Bundle bundle = getIntent().getExtras();
        mallOrderIdWx = bundle.getString("mallOrderIdWx");
        setText(R.id.text_pay_price, "￥" + bundle.getString("allPrice"));
        // The deadline long is read as milliseconds since the epoch and printed as yyyy-MM-dd
        // HH:mm in the device's default time zone.
        setText(R.id.text_pay_deadline, "请在" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(bundle.getLong("deadline"))) + "前完成支付");
        findViewById(R.id.button_pay_ye).setOnClickListener(this);
        findViewById(R.id.button_pay_wx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_pay_ye) {
            // A short balance: the server's message shows.
            mRequest = NoHttp.createStringRequest(HttpIp.ye_order_pay, HttpIp.POST);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(Collections.singletonMap("mallorderidwx", mallOrderIdWx)));
            getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
                @Override
                public void doWork(RequestEntity entity, String status) {
                    result("0");
                }
            }, true);
            return;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.wx_order_pay, HttpIp.POST);
        // The WeChat endpoint takes the same payment id, but under the name "outTradeNo".
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(Collections.singletonMap("outTradeNo", mallOrderIdWx)));
        getRequest(new CustomHttpListener<WxPayEntity>(this, true, WxPayEntity.class) {
            @Override
            public void doWork(WxPayEntity entity, String status) {
                IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, HttpIp.WX_APPID);
                // The app id is registered with WeChat before sendReq is called on the same api
                // object.
                api.registerApp(HttpIp.WX_APPID);
                // WeChat answers a request it took to its own callback screen; one it refused
                // (no WeChat app) is not paid.
                if (!api.sendReq(entity.getData()))
                    result("-1");
            }
        }, true);
    }

    /**
     * Opens the result screen with the order id and paystatus ("0" balance paid, "-1" WeChat
     * refused), then closes this screen so Back skips it.
     */
    private void result(String paystatus) {
        Bundle bundle = new Bundle();
        bundle.putString("orderid", mallOrderIdWx);
        bundle.putString("paystatus", paystatus);
        startActivity(PayResultActivity.class, bundle);
        finish();
    }
}

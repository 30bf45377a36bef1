/*
 * Asks for a refund on one order: the button reads the trimmed reason, posts it with the
 * "mallorderid" extra, then shows the server's message and closes.
 */
package com.mall.qbb.Order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mall.base.BaseActivity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请退款 of a paid order (extra "mallorderid"): a reason, then the request.
 */
public class RefundActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ShowTit("申请退款");
        findViewById(R.id.button_refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = ((EditText) findViewById(R.id.edit_refund_reason)).getText().toString().trim();
                // A blank or all-space reason stops here with a toast, and nothing is sent.
                if (TextUtils.isEmpty(reason)) {
                    showToast("请填写退款原因");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // The order id is read from the intent at each tap and goes with the reason as
                // "refundreason".
                map.put("mallorderid", getIntent().getStringExtra("mallorderid"));
                map.put("refundreason", reason);
                mRequest = NoHttp.createStringRequest(HttpIp.order_refund, HttpIp.POST);
                mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
                getRequest(new CustomHttpListener<RequestEntity>(RefundActivity.this, true, RequestEntity.class) {
                    @Override
                    public void doWork(RequestEntity entity, String status) {
                        // The server's message is shown as it comes, then the screen closes.
                        showToast(entity.getMsg());
                        finish();
                    }
                }, true);
            }
        });
    }
}

/*
 * Commission wallet screen. load() fetches the withdrawable commission with the balance, and the
 * withdrawal records. It runs on start and again after each withdrawal, so both stay current.
 * withdraw() posts the typed amount with channel "YE" and reloads when the answer comes.
 */
package com.mall.qbb.Wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.mall.Adapter.PaymentListAdapter;
import com.mall.base.PageActivity;
import com.mall.model.MyInfoEntity;
import com.mall.model.PaymentListEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;

/**
 * 我的佣金: the commission, its withdrawal to the balance, and the withdrawal records.
 */
public class CommissionActivity extends PageActivity {

    /**
     * Record list adapter; it starts empty and each load replaces its data with the rows returned.
     */
    private PaymentListAdapter adapter = new PaymentListAdapter(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ShowTit("我的佣金");
        list(adapter, 1);
        findViewById(R.id.button_tixian).setOnClickListener(v -> withdraw());
        load();
    }

    private void load() {
        // Both requests in load share the activity's request slot, so each is set up just before
        // its own getRequest call.
        post(HttpIp.my_commission);
        getRequest(new CustomHttpListener<MyInfoEntity>(this, true, MyInfoEntity.class) {
            @Override
            public void doWork(MyInfoEntity entity, String status) {
                setText(R.id.text_wallet, "可提现佣金：￥" + entity.getData().getAllcommission()
                        + "\n余额：￥" + entity.getData().getBalance());
            }
        }, false);
        postPage(HttpIp.my_commission_tixian_list);
        getRequest(new CustomHttpListener<PaymentListEntity>(this, true, PaymentListEntity.class) {
            @Override
            public void doWork(PaymentListEntity entity, String status) {
                adapter.setNewData(entity.getData().getRows());
            }
        }, true);
    }

    private void withdraw() {
        final EditText edit = findViewById(R.id.edit_tixian);
        String amount = edit.getText().toString().trim();
        // An empty amount only shows a toast; the text is not checked for being a number here.
        if (TextUtils.isEmpty(amount)) {
            showToast("请输入提现金额");
            return;
        }
        // Parameters go as name/value pairs: totalamount is the trimmed text, canal is "YE".
        post(HttpIp.my_commission_tixina, "totalamount", amount, "canal", "YE");
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity entity, String status) {
                showToast(entity.getMsg());
                // The input is cleared before load() refreshes the figures and records.
                edit.setText("");
                load();
            }
        }, true);
    }
}

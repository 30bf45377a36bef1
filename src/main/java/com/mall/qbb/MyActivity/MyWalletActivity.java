package com.mall.qbb.MyActivity;

import android.os.Bundle;

import com.mall.base.PageActivity;
import com.mall.model.MyInfoEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;

import java.util.Map;

/**
 * 我的钱包: the balance and the recharge records.
 */
public class MyWalletActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ShowTit("我的钱包");
        setVisibility(R.id.linear_tixian, false);
        post(HttpIp.my_info);
        getRequest(new CustomHttpListener<MyInfoEntity>(this, true, MyInfoEntity.class) {
            @Override
            public void doWork(MyInfoEntity entity, String status) {
                setText(R.id.text_wallet, "余额：￥" + entity.getData().getBalance());
            }
        }, false);
        rows(HttpIp.wallet_chongzhi_list);
    }

    @Override
    protected String[] row(Map<String, Object> item) {
        return new String[]{"充值 ￥" + text(item, "totalamount"), text(item, "createtime"),
                "订单号：" + text(item, "rechargingorderid") + ("1".equals(text(item, "status")) ? "  已到账" : "  未支付")};
    }
}

package com.mall.qbb.MyActivity;

import android.os.Bundle;

import com.mall.base.PageActivity;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;

import java.util.Map;

/**
 * 我的客户: the users invited by the user.
 */
public class MyCustomerActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("我的客户");
        rows(HttpIp.my_customer_list);
    }

    @Override
    protected String[] row(Map<String, Object> item) {
        return new String[]{item.get("name") + "  " + item.get("phone"), text(item, "createtime"),
                "订单 " + text(item, "ordernumber") + " 笔，共 ￥" + text(item, "orderamount")};
    }
}

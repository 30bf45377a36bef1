package com.mall.qbb.MyActivity;

import android.os.Bundle;

import com.mall.base.PageActivity;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;

import java.util.Map;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends PageActivity {

    private static final String[] STATES = {"未使用", "已使用", "已过期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ShowTit("我的优惠券");
        rows(HttpIp.coupon_order_list);
    }

    @Override
    protected String[] row(Map<String, Object> item) {
        return new String[]{item.get("couponname") + "  " + STATES[Integer.parseInt(text(item, "usestatus"))],
                "有效期至 " + text(item, "endtime"),
                "满" + text(item, "fullamount") + "减" + text(item, "couponamount")};
    }
}

/*
 * Shows the payment outcome from the launching intent's extras. paystatus "0" selects the success
 * text and icon, and any other value selects the failure pair. One button posts a refresh event
 * and clears the activity stack down to MainActivity. The other opens MyorderActivity and keeps
 * only that and MainActivity.
 */
package com.mall.qbb.Order;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mall.base.BaseActivity;
import com.mall.model.ClickEntity;
import com.mall.qbb.MainActivity;
import com.mall.qbb.R;
import com.mall.utils.ActivityStack;

import org.greenrobot.eventbus.EventBus;

public class PayResultActivity extends BaseActivity {
    private String orderid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);


        ShowTit("支付结果");
        // The intent must carry extras with a paystatus string, because both lines below call
        // equals on it.
        Bundle bundle = getIntent().getExtras();

        orderid = bundle.getString("orderid");
        String paystatus = bundle.getString("paystatus");

        setText(R.id.text_pay_result, paystatus.equals("0") ? "支付成功" : "支付失败");
        setImageResource(R.id.image_pay_result, paystatus.equals("0") ? R.drawable.ic_pay_result_yes : R.drawable.ic_pay_result_no);
    }

    @OnClick({R.id.button_pay_01, R.id.button_pay_02})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.button_pay_01:
                //跳转到首页时，自动刷新列表
                EventBus.getDefault().post(new ClickEntity(1));
                // The event is posted before the stack is cleared, so subscribers that remain
                // receive the refresh.
                ActivityStack.popAllActivityExcept(MainActivity.class);
                break;
            case R.id.button_pay_02:
                // The orders screen is started first, so it survives the clearing on the next line
                // along with MainActivity.
                startActivity(MyorderActivity.class);
                ActivityStack.popAllActivityExcept(MainActivity.class, MyorderActivity.class);
                break;
        }
    }
}

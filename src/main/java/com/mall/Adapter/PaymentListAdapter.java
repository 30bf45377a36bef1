/*
 * Shows commission withdrawal records as rows. Each row holds the withdrawal order number, time
 * and amount, plus an icon and title for the destination, worked out from the record's canal
 * string.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.PaymentListEntity;
import com.mall.qbb.R;

import java.util.List;

public class PaymentListAdapter extends BaseQuickAdapter<PaymentListEntity.DataBean.RowsBean, BaseMyViewHolder> {

    public PaymentListAdapter(List data) {
        super(R.layout.item_commission_list, data);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, PaymentListEntity.DataBean.RowsBean rows_bean) {
        holder.setText(R.id.text_commission_number, "提现订单号：" + rows_bean.getRechargingorderid())
                .setText(R.id.text_commission_time, "提现时间：" + rows_bean.getCreatetime())
                .setText(R.id.text_commission_price, "￥" + rows_bean.getTotalamount());

        String canal = rows_bean.getCanal();
        // The branches are tested in order: YE without WX means balance, then WXYE means WeChat,
        // then ZFB means Alipay. So "ZFBYE" shows as balance, while a bare "WX" falls through to
        // unknown with the icon hidden.
        if (canal.contains("YE")
                && !canal.contains("WX")) {// 余额
            holder.setVisibility(R.id.image_pay_type, true)
                    .setImageResource(R.id.image_pay_type, R.drawable.ic_wallet_balance)
                    .setText(R.id.text_commission_title, "佣金提现到-余额");
        } else if (canal.contains("WXYE")) {// 微信
            holder.setVisibility(R.id.image_pay_type, true)
                    .setImageResource(R.id.image_pay_type, R.drawable.ic_pay_wx)
                    .setText(R.id.text_commission_title, "佣金提现到-微信");
        } else if (canal.contains("ZFB")) {// 支付宝
            holder.setVisibility(R.id.image_pay_type, true)
                    .setImageResource(R.id.image_pay_type, R.drawable.ic_pay_zfb)
                    .setText(R.id.text_commission_title, "佣金提现到-支付宝");
        } else {
            holder.setVisibility(R.id.image_pay_type, false)
                    .setText(R.id.text_commission_title, "未知");
        }

    }

}

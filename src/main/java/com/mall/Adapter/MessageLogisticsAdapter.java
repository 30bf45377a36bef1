/*
 * Binds logistics messages with a title, creation time and content. The read-status dot is shown
 * only when readstatus is 0. The twelve kind codes declared here have the same names and values as
 * those in MessageSysAdapter.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.MessageEntity;
import com.mall.qbb.R;

import java.util.List;

public class MessageLogisticsAdapter extends BaseQuickAdapter<MessageEntity.DataBean.RowsBean, BaseMyViewHolder> {
    /**
     * Message kind codes, compared against the kind field of message rows.
     */
    public static final Integer MESSAGE_STATUS_USER_SENDER = 1;//用户发送
    public static final Integer MESSAGE_STATUS_DISINFO_SENDER = 2;//系统发送
    public static final Integer MESSAGE_STATUS_COMPANY_SENDER = 3;//单个企业发送
    public static final Integer MESSAGE_STATUS_SHIPPING = 4;//交易物流
    public static final Integer MESSAGE_STATUS_REFUND = 5;//交易退款
    public static final Integer MESSAGE_STATUS_DISCOUNT = 6;//交易优惠
    public static final Integer MESSAGE_STATUS_REMINDER = 7;//注册提醒
    public static final Integer MESSAGE_STATUS_EXAMINE = 8;//交易核验
    public static final Integer MESSAGE_STATUS_PAY = 9;//交易发款
    public static final Integer MESSAGE_STATUS_DISCOUNT_OVER = 10;//优惠到期
    public static final Integer MESSAGE_STATUS_ALL_COMPANY_SENDER = 11;//全部企业发送
    public static final Integer MESSAGE_STATUS_ALL_DISCOUNT = 12;//全部优惠消息

    public MessageLogisticsAdapter(List data) {
        super(R.layout.item_message_logistics, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, MessageEntity.DataBean.RowsBean item) {
        // Visibility is recalculated on every bind, so a recycled row shows the dot only for its
        // own message's read status.
        helper.setText(R.id.text_title, item.getMessagetitle())
                .setText(R.id.text_time, item.getCreatetime())
                .setText(R.id.text_goods_content, item.getMessagecontent())
                .setVisible(R.id.view_readstatus, item.getReadstatus() == 0);
    }
}

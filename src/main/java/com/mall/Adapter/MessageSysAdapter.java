/*
 * Binds system messages with a title, time, content and unread dot, and chooses the row's icon
 * from its messagekind through a chain of value comparisons against the kind constants declared
 * below.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.model.MessageEntity;
import com.mall.qbb.R;

import java.util.List;

public class MessageSysAdapter extends BaseQuickAdapter<MessageEntity.DataBean.RowsBean, BaseMyViewHolder> {
    /**
     * Message kind codes matched against getMessagekind; only some of them get their own icon
     * below.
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

    public MessageSysAdapter(List data) {
        super(R.layout.item_message_sys, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, MessageEntity.DataBean.RowsBean item) {
        // The dot appears only when readstatus is exactly 0; any other value hides it.
        helper.setText(R.id.text_title, item.getMessagetitle())
                .setText(R.id.text_time, item.getCreatetime())
                .setText(R.id.text_content, item.getMessagecontent())
                .setVisible(R.id.view_readstatus, item.getReadstatus() == 0);


        // Comparing an Integer constant with this int unboxes the constant, so each == test
        // compares values, not references. For example, kind 10 fails the first five tests and
        // matches the sixth, MESSAGE_STATUS_DISCOUNT_OVER.
        int type = item.getMessagekind();
        // Kinds 3, 8, 9 and 11 use ic_message_3; kind 5 uses ic_message_5; kinds 6, 10 and 12 use
        // ic_message_6. Kinds 1, 2, 4, 7 and unknown codes get the layout's ic_message_3 too, so a
        // recycled row never keeps the icon from its last bind.
        if (MESSAGE_STATUS_COMPANY_SENDER == type) {
            helper.setImageResource(R.id.image_message, R.drawable.ic_message_3);
        } else if (MESSAGE_STATUS_REFUND == type) {
            helper.setImageResource(R.id.image_message, R.drawable.ic_message_5);
        } else if (MESSAGE_STATUS_DISCOUNT == type) {
            helper.setImageResource(R.id.image_message, R.drawable.ic_message_6);
        } else if (MESSAGE_STATUS_EXAMINE == type) {
            helper.setImageResource(R.id.image_message, R.drawable.ic_message_3);
        } else if (MESSAGE_STATUS_PAY == type) {
            helper.setImageResource(R.id.image_message, R.drawable.ic_message_3);
        } else if (MESSAGE_STATUS_DISCOUNT_OVER == type) {
            helper.setImageResource(R.id.image_message, R.drawable.ic_message_6);
        } else if (MESSAGE_STATUS_ALL_COMPANY_SENDER == type) {
            helper.setImageResource(R.id.image_message, R.drawable.ic_message_3);
        } else if (MESSAGE_STATUS_ALL_DISCOUNT == type) {
            helper.setImageResource(R.id.image_message, R.drawable.ic_message_6);
        } else {
            helper.setImageResource(R.id.image_message, R.drawable.ic_message_3);
        }

    }
}

package com.mall.qbb.MyActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.MessageLogisticsAdapter;
import com.mall.Adapter.MessageSysAdapter;
import com.mall.base.PageActivity;
import com.mall.model.MessageEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;

/**
 * 消息: system messages and 交易物流 (kind 4) in two tabs; tapping an unread one marks it read.
 */
public class MessageActivity extends PageActivity implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemClickListener {

    private MessageSysAdapter sysAdapter = new MessageSysAdapter(null);
    private MessageLogisticsAdapter logisticsAdapter = new MessageLogisticsAdapter(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        ShowTit("消息");
        setText(R.id.radio_01, "系统消息");
        setText(R.id.radio_02, "交易物流");
        sysAdapter.setOnItemClickListener(this);
        logisticsAdapter.setOnItemClickListener(this);
        RadioGroup radioGroup = findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.radio_01).performClick();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean sys = checkedId == R.id.radio_01;
        final BaseQuickAdapter<MessageEntity.DataBean.RowsBean, ?> adapter = sys ? sysAdapter : logisticsAdapter;
        list(adapter, 1);
        postPage(HttpIp.my_Message, "messagetype", sys ? "1" : "2");
        getRequest(new CustomHttpListener<MessageEntity>(this, true, MessageEntity.class) {
            @Override
            public void doWork(MessageEntity entity, String status) {
                adapter.setNewData(entity.getData().getRows());
            }
        }, true);
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        final MessageEntity.DataBean.RowsBean row = (MessageEntity.DataBean.RowsBean) adapter.getData().get(position);
        if (row.getReadstatus() != 0)
            return;
        post(HttpIp.my_commitQbbMessage, "messageid", row.getMessageid());
        getRequest(new CustomHttpListener<RequestEntity>(this, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity entity, String status) {
                row.setReadstatus(1);
                adapter.notifyItemChanged(position);
            }
        }, false);
    }
}

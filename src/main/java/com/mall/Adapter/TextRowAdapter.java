/*
 * Binds each three-string row to a message item's title, time and content texts. PageActivity.rows
 * builds these rows from an endpoint's data.rows.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.qbb.R;

import java.util.List;

/**
 * A plain row of three texts: title, time and content.
 */
public class TextRowAdapter extends BaseQuickAdapter<String[], BaseMyViewHolder> {

    public TextRowAdapter(List<String[]> data) {
        super(R.layout.item_message_logistics, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, String[] row) {
        // Each array needs at least three entries; a shorter one throws
        // ArrayIndexOutOfBoundsException here.
        helper.setText(R.id.text_title, row[0])
                .setText(R.id.text_time, row[1])
                .setText(R.id.text_goods_content, row[2]);
    }
}

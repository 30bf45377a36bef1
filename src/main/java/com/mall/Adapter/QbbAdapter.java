/*
 * Shows each string of the list as a goods name; a null entry is shown as the text "null".
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.qbb.R;

import java.util.List;

public class QbbAdapter extends BaseQuickAdapter<String, BaseMyViewHolder> {

    public QbbAdapter(List<String> data) {
        super(R.layout.item_shouye_goods, data);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, final String name) {
        holder.setText(R.id.goods_name, "" + name);
    }
}

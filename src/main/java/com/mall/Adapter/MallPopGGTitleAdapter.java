/*
 * Binds goods item names as selectable chips, with one highlighted position kept in selectedIndex.
 * setSelectedIndex stores the position and redraws the whole list, and convert compares each row's
 * position against it. The starting value of -1 matches no row, so nothing is highlighted until a
 * selection is made.
 */
package com.mall.Adapter;

import android.content.Context;

import com.mall.model.CartEntity;
import com.mall.qbb.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MallPopGGTitleAdapter extends CommonAdapter<CartEntity.DataBean> {
    private Context context;
    private int selectedIndex = -1;

    public MallPopGGTitleAdapter(Context context, int layoutId,  List<CartEntity.DataBean> mDatas) {
        super(context, layoutId, mDatas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, CartEntity.DataBean dataBean, int position) {
        holder.setText(R.id.text_classify_pop_name, dataBean.getGoodsItemName());
        // Both branches set the background and the text color, so a recycled view never keeps the
        // highlighted look.
        if (selectedIndex == position) {
            holder.setBackgroundRes(R.id.linear_classify_check, R.drawable.shape_circle_zhutise_5)
                    .setTextColor(R.id.text_classify_pop_name, context.getResources().getColor(R.color.white));
        } else {
            holder.setBackgroundRes(R.id.linear_classify_check, R.drawable.shape_circle_hui_5)
                    .setTextColor(R.id.text_classify_pop_name, context.getResources().getColor(R.color.qbb_nav));
        }

    }

    /**
     * 设置checkBox选中
     */
    public void setSelectedIndex(int position) {
        selectedIndex = position;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


}

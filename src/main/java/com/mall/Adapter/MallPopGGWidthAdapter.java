/*
 * Binds width strings as selectable chips, adding the suffix 米 to each; for example, "1.5" is
 * shown as 1.5米. setSelectedIndex highlights one position and redraws every row. The starting
 * value of -1 highlights none.
 */
package com.mall.Adapter;

import android.content.Context;

import com.mall.qbb.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class MallPopGGWidthAdapter extends CommonAdapter<String> {
    private Context context;
    private int selectedIndex = -1;

    public MallPopGGWidthAdapter(Context context, int layoutId, ArrayList<String> mWidths) {
        super(context, layoutId, mWidths);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, String width, int position) {

        holder.setText(R.id.text_width_pop_name, width + "米");

        // The selected chip gets the check background with zhutise text. Every other chip returns
        // to shape_circle_hui_5 with the text color, so recycled views do not keep a highlight.
        if (selectedIndex == position) {
            holder.setBackgroundRes(R.id.linear_classify_check, R.drawable.shape_goodsdetail_pop_bac_check)
                    .setTextColor(R.id.text_width_pop_name, context.getResources().getColor(R.color.zhutise));
        } else {
            holder.setBackgroundRes(R.id.linear_classify_check, R.drawable.shape_circle_hui_5)
                    .setTextColor(R.id.text_width_pop_name, context.getResources().getColor(R.color.text));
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

package com.mall.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.Image2DHWEntity;
import com.mall.qbb.R;

import java.util.List;

/**
 * 2D花位列表: picture and goods name of each flower; the chosen one is framed and its name
 * coloured in the theme colour.
 */
public class D2HWAdapter extends BaseQuickAdapter<Image2DHWEntity.DataBean.RowsBean, BaseMyViewHolder> {

    /**
     * No flower is chosen until setClickPostion is called.
     */
    private int pos = -1;
    /**
     * Picture side is a fifth of the screen width, fixed when the adapter is built; for example,
     * 1080 px gives 216 px squares.
     */
    private int width = App.ScreenWidth / 5;

    public D2HWAdapter(List<Image2DHWEntity.DataBean.RowsBean> data) {
        super(R.layout.item_d2hw, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, Image2DHWEntity.DataBean.RowsBean row) {
        helper.setWidth_height(R.id.image_d2hw, width, width)
                .setWidth_height(R.id.text_d2hw_name, width, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setImageURI(R.id.image_d2hw, row.getPictureurl(), 5)
                .setText(R.id.text_d2hw_name, row.getGoodsName());

        Context context = helper.itemView.getContext();
        if (pos == helper.getAdapterPosition()) {
            // The theme colour first, the zhutise resource when the theme has none.
            TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.zhutise});
            int color = a.getColor(0, context.getResources().getColor(R.color.zhutise));
            a.recycle();
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(5 * density);
            frame.setStroke((int) (2 * density + 0.5f), color);
            helper.getView(R.id.linear_d2hw).setBackground(frame);
            helper.setTextColor(R.id.text_d2hw_name, color);
        } else {
            helper.getView(R.id.linear_d2hw).setBackground(null);
            helper.setTextColor(R.id.text_d2hw_name, context.getResources().getColor(R.color.qbb_nav));
        }
    }

    /**
     * Marks the flower at clickPostion as chosen and redraws it and the one chosen before.
     */
    public void setClickPostion(int clickPostion) {
        int old = pos;
        pos = clickPostion;
        if (old >= 0 && old != clickPostion) {
            notifyItemChanged(old);
        }
        notifyItemChanged(clickPostion);
    }
}

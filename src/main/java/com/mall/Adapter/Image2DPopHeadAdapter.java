/*
 * Shows a list of category groups, each with a title above a nested grid of its sub-categories,
 * and lets the user pick one sub-category per group. On every bind the outer convert builds a new
 * inner ImageHeadAdadter over that group's own sub-category list, so the check flags live in the
 * data beans rather than in either adapter. A grid tap clears every flag in the group, sets the
 * tapped one, redraws the grid and then passes the tapped view to the listener set through
 * setOnItemImage2DClickListener. That listener must be registered before any tap.
 */
package com.mall.Adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;

import com.mall.model.Image2DPopEntity;
import com.mall.qbb.R;
import com.mall.utils.MyGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 图片关联 2D-3D专用列表
 */
public class Image2DPopHeadAdapter extends CommonAdapter<Image2DPopEntity.DataBean> {
    private Context context;
    private Image2DPopClickListener listener;

    public Image2DPopHeadAdapter(Context context, int layoutId, List<Image2DPopEntity.DataBean> categories) {
        super(context, layoutId, categories);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final Image2DPopEntity.DataBean item, int position) {
        holder.setText(R.id.text_image2d_title, item.getCategoryName());
        MyGridView gridview_image2d = holder.getView(R.id.gridview_image2d);
        final ImageHeadAdadter imageHeadAdadter = new ImageHeadAdadter(context, R.layout.item_text_2d_3d, item.getQbbCategoryQrs());
        gridview_image2d.setAdapter(imageHeadAdadter);
        gridview_image2d.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Only this group's beans are reset, so a checked item in another group stays
                // checked.
                List<Image2DPopEntity.DataBean.QbbCategoryQrsBean> subCategories = item.getQbbCategoryQrs();
                for (Image2DPopEntity.DataBean.QbbCategoryQrsBean subCategory : subCategories) {
                    subCategory.setCheck(false);
                }
                item.getQbbCategoryQrs().get(pos).setCheck(true);
                imageHeadAdadter.notifyDataSetChanged();
                listener.Image2DHeadClickListener(view);

            }
        });

    }

    public void setOnItemImage2DClickListener(Image2DPopClickListener listener) {
        this.listener = listener;

    }

    public interface Image2DPopClickListener {
        void Image2DHeadClickListener(View view);
    }


    public class ImageHeadAdadter extends CommonAdapter<Image2DPopEntity.DataBean.QbbCategoryQrsBean> {
        private Context context;

        public ImageHeadAdadter(Context context, int layoutId, List<Image2DPopEntity.DataBean.QbbCategoryQrsBean> subCategories) {
            super(context, layoutId, subCategories);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, Image2DPopEntity.DataBean.QbbCategoryQrsBean item, int position) {
            holder.setText(R.id.text_title, item.getCategoryName());
            if (item.isCheck()) {
                // A checked item uses the theme's zhutise attribute, or the zhutise color resource
                // if the theme does not set it. The TypedArray is recycled straight after the
                // read.
                TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{R.attr.zhutise});
                int color = a.getColor(0, context.getResources().getColor(R.color.zhutise));
                a.recycle();
                holder.setTextColor(R.id.text_title, color);

            } else {
                // Unchecked items are set to white explicitly, so a recycled cell never keeps the
                // checked color from an earlier bind.
                holder.setTextColor(R.id.text_title, context.getResources().getColor(R.color.white));
            }
        }
    }

}

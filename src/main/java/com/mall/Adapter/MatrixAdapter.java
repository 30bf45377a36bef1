/*
 * Binds matrix picture rows as square thumbnails one eighth of the screen width. Each sits on the
 * shape_circle_bai_5 background and loads the row's picture URL.
 */
package com.mall.Adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.YJMLEntity;
import com.mall.qbb.R;

import java.util.List;

/**
 * 矩阵列表
 */
public class MatrixAdapter extends BaseQuickAdapter<YJMLEntity.DataBean.RowsBean, BaseMyViewHolder> {
    private int pos = 0;
    private int width = App.ScreenWidth / 8;

    public MatrixAdapter(List data) {
        super(R.layout.item_image_yjml, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, YJMLEntity.DataBean.RowsBean row) {
        ImageView image_goods = helper.getView(R.id.image_goods);
        // The background is set on every bind, so recycled views always have it.
        image_goods.setBackgroundResource(R.drawable.shape_circle_bai_5);
        helper.setWidth_height(R.id.image_goods, width, width)
                .setImageURI(R.id.image_goods, row.getPictureurl(), 5);
    }

    public void setClickPostion(int clickPostion) {
        pos = clickPostion;
        // Rebinds only the row at the given position instead of the whole list.
        notifyItemChanged(clickPostion);
    }
}

/*
 * Binds each 3D scene row to a square thumbnail and loads the row's front image URL into it.
 */
package com.mall.Adapter;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.Image3DSceneEntity;
import com.mall.qbb.R;

import java.util.List;

public class Image3DAdapter extends BaseQuickAdapter<Image3DSceneEntity.DataBean.RowsBean, BaseMyViewHolder> {

    /**
     * Computed once per adapter from App.ScreenWidth; for example, a 1080-pixel screen gives
     * 135-pixel squares.
     */
    private int width = App.ScreenWidth / 8;
    private int pos = 0;

    public Image3DAdapter(List data) {
        super(R.layout.item_image_yjml, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, Image3DSceneEntity.DataBean.RowsBean row) {
        helper.setWidth_height(R.id.image_goods, width, width)
                .setImageURI(R.id.image_goods, row.getFront(), 5);
    }

    public void setClickPostion(int clickPostion) {
        pos = clickPostion;
        // Rebinds only the row at the given position instead of the whole list.
        notifyItemChanged(clickPostion);
    }
}

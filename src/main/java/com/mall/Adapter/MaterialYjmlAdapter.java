/*
 * Binds product rows as square pictures with their picture names. Each side is half of the screen
 * width minus 30.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.YJMLEntity;
import com.mall.qbb.R;

import java.util.List;

/**
 * 产品关联
 */
public class MaterialYjmlAdapter extends BaseQuickAdapter<YJMLEntity.DataBean.RowsBean, BaseMyViewHolder> {

    /**
     * For example, a 1080-pixel screen gives 1050, so each picture is 525 pixels square.
     */
    private int listWidth = App.ScreenWidth - 30;

    public MaterialYjmlAdapter(List data) {
        super(R.layout.item_sceme_2d_3d, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, YJMLEntity.DataBean.RowsBean item) {
        helper.setWidth_height(R.id.image_url, listWidth / 2, listWidth / 2)
                .setImageURI(R.id.image_url, item.getPictureurl())
                .setText(R.id.scheme_title, item.getPicturename())
                .setGone(R.id.scheme_title, false)
                .setGone(R.id.check_item, false);

    }


}

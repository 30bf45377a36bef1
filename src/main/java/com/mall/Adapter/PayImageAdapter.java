/*
 * Binds each payment image entry into an item_image_pay_image row, showing its picture and using
 * its picture name as the row title.
 */
package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.PayImageEntity;
import com.mall.qbb.R;

import java.util.List;

public class PayImageAdapter extends BaseQuickAdapter<PayImageEntity.DataBean, BaseMyViewHolder> {
    private int width = App.ScreenWidth * 9 / 10;

    public PayImageAdapter(List data) {
        super(R.layout.item_image_pay_image, data);
    }

    @Override
    protected void convert(BaseMyViewHolder holder, PayImageEntity.DataBean rows_bean) {
        holder.setImageURI(R.id.image, rows_bean.getPictureurl(), 5)
                .setText(R.id.text_title, rows_bean.getPicturename());

    }

}

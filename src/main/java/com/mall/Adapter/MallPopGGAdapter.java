/*
 * Binds the craft options in a product popup, drawing each one as either a text chip or an image
 * with a caption. Items with no URL show the text view and hide the image frame, and their
 * selection is shown by background and text color. Items with a URL show the image frame, and
 * their selection is shown by the image border color. Selection comes from each bean's status
 * flag, so callers change it by updating beans and refreshing the adapter.
 */
package com.mall.Adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mall.model.CartEntity;
import com.mall.qbb.R;
import com.szysky.customize.siv.SImageView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MallPopGGAdapter extends CommonAdapter<CartEntity.DataBean.CraftQrBean.CraftItemQrListBean> {
    private Context context;

    public MallPopGGAdapter(Context context, int layoutId, List<CartEntity.DataBean.CraftQrBean.CraftItemQrListBean> mDatas) {
        super(context, layoutId, mDatas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, CartEntity.DataBean.CraftQrBean.CraftItemQrListBean craftItemQrListBean, int position) {

        // TextUtils.equals(null, url) is true only when the URL is null; any non-null URL takes
        // the image branch.
        if (TextUtils.equals(null, craftItemQrListBean.getUrl())) {
            // Both views get their visibility on every bind, so a recycled cell that switches
            // between text and image shows only one of them.
            holder.setVisible(R.id.text_titlte, true).setVisible(R.id.fragment_img, false).setText(R.id.text_titlte, "" + craftItemQrListBean.getCraftItemName());
            if (craftItemQrListBean.isStatus()) {
                holder.setBackgroundRes(R.id.text_titlte, R.drawable.shape_goodsdetail_pop_bac_check).setTextColor(R.id.text_titlte, context.getResources().getColor(R.color.zhutise));
            } else {
                holder.setBackgroundRes(R.id.text_titlte, R.drawable.shape_circle_hui_5).setTextColor(R.id.text_titlte, context.getResources().getColor(R.color.text));
            }
        } else {
            holder.setVisible(R.id.text_titlte, false).setVisible(R.id.fragment_img, true).setText(R.id.text_img_titlte, "" + craftItemQrListBean.getCraftItemName());
            SImageView image_liantou = holder.getView(R.id.image_liantou);
            image_liantou.setImageUrls(craftItemQrListBean.getUrl());
            if (craftItemQrListBean.isStatus()) {
                image_liantou.setBorderColor(context.getResources().getColor(R.color.zhutise));

            } else {
                image_liantou.setBorderColor(context.getResources().getColor(R.color.white));
            }

        }


    }
}

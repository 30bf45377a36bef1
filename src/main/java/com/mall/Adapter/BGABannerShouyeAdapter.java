package com.mall.Adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.model.ShouyeHeadEntity;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * 首页轮播图: fills each banner page with the picture of its entry, cropped to fill the page.
 */
public class BGABannerShouyeAdapter implements BGABanner.Adapter<ImageView, ShouyeHeadEntity.DataBean.BannerQrBean> {

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable ShouyeHeadEntity.DataBean.BannerQrBean model, int position) {
        // An entry without a picture leaves the page empty instead of failing the whole banner.
        if (model == null) {
            itemView.setImageDrawable(null);
            return;
        }
        Glide.with(itemView)
                .load(model.getPictureurl())
                .apply(new RequestOptions().centerCrop().dontAnimate())
                .into(itemView);
    }
}

package com.mall.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.qbb.R;

import java.util.List;

/**
 * 一键换装素材列表: one rounded square picture per URL, for a horizontal strip.
 */
public class YJMLAdapter extends BaseQuickAdapter<String, BaseMyViewHolder> {

    /**
     * Picture side is a sixth of the screen width, fixed when the adapter is built; for example,
     * 1080 px gives 180 px squares.
     */
    private int width = App.ScreenWidth / 6;

    public YJMLAdapter(List<String> data) {
        super(R.layout.item_image_yjml, data);
    }

    @Override
    protected void convert(BaseMyViewHolder helper, String url) {
        helper.setWidth_height(R.id.image_goods, width, width)
                .setImageURI(R.id.image_goods, url, 5);
    }
}

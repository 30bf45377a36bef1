/*
 * Shows one goods item fetched by the "goodsId" extra: picture via Glide, name, and price per
 * unit. When the answer lists specs, a MallPopupWindow_JS is built from them. The spec row, cart
 * button and buy button all open that one popup, each in its own mode.
 */
package com.mall.qbb.Small;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mall.base.BaseActivity;
import com.mall.model.GoodsDetailEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.Collections;

/**
 * 商品详情 (goodsId): the goods' picture, name and price. Its specs feed the buy popup, shown
 * with both buttons from the spec row, to add to the cart from 加入购物车, to order from 立即购买.
 */
public class MallDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only once the detail answer arrives and only when it has specs; stays null otherwise.
     */
    private MallPopupWindow_JS popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_detail);
        ShowTit("商品详情");
        findViewById(R.id.text_detail_spec).setOnClickListener(this);
        findViewById(R.id.button_detail_cart).setOnClickListener(this);
        findViewById(R.id.button_detail_buy).setOnClickListener(this);

        mRequest = NoHttp.createStringRequest(HttpIp.goods_detail, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(Collections.singletonMap("goodsId", getIntent().getStringExtra("goodsId"))));
        getRequest(new CustomHttpListener<GoodsDetailEntity>(this, true, GoodsDetailEntity.class) {
            @Override
            public void doWork(GoodsDetailEntity entity, String status) {
                GoodsDetailEntity.DataBean data = entity.getData();
                Glide.with(MallDetailActivity.this).load(data.getGoodsPictureUrl()).into((ImageView) findViewById(R.id.image_detail));
                setText(R.id.text_detail_name, data.getGoodsName());
                setText(R.id.text_detail_price, "￥" + data.getGoodsPresentPrice() + "/" + data.getGoodsUnit());
                // Both a null and an empty spec list leave the popup unset.
                if (data.getGoodsItemQr() != null && !data.getGoodsItemQr().isEmpty())
                    popupWindow = new MallPopupWindow_JS(MallDetailActivity.this, v -> {
                    }, data.getGoodsItemQr(), 0);
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        // Taps before the answer, or on goods without specs, do nothing.
        if (popupWindow == null)
            return;
        // Mode passed to show: 2 for the cart button, 3 for buy, and 1 for any other view, which
        // is the spec row.
        if (v.getId() == R.id.button_detail_cart)
            popupWindow.show(2);
        else if (v.getId() == R.id.button_detail_buy)
            popupWindow.show(3);
        else
            popupWindow.show(1);
    }
}

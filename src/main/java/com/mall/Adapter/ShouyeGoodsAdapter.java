package com.mall.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.qbb.R;
import com.mall.qbb.Small.MallDetailActivity;

import java.util.List;

/**
 * 首页商品列表: with columns "1" each goods is one wide row (picture left, name and price
 * right), otherwise a cell of a two-column grid (square picture, name, price below). A tap opens
 * the goods detail.
 */
public class ShouyeGoodsAdapter extends BaseQuickAdapter<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean, BaseMyViewHolder> {

    private String columns = "";

    public ShouyeGoodsAdapter(List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> data) {
        super(R.layout.item_shouye_goods, data);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean row = getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", row.getGoodsId() + "");
                Context context = view.getContext();
                Intent intent = new Intent(context, MallDetailActivity.class);
                intent.putExtras(bundle);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * "1" gives rows, anything else (null included) grid cells. Rows already shown are rebuilt
     * when the value changes.
     */
    public void setColumns(String columns) {
        if (!TextUtils.equals(this.columns, columns)) {
            this.columns = columns;
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseMyViewHolder helper, ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean row) {
        float density = helper.itemView.getResources().getDisplayMetrics().density;
        LinearLayout linear_goods = helper.getView(R.id.linear_shouye_goods);
        View linear_text = helper.getView(R.id.linear_shouye_goods_text);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) linear_text.getLayoutParams();
        int side;
        if (TextUtils.equals("1", columns)) {
            // A third of the screen for the picture; the text takes the rest of the row.
            linear_goods.setOrientation(LinearLayout.HORIZONTAL);
            side = App.ScreenWidth / 3;
            textParams.width = 0;
            textParams.weight = 1;
        } else {
            // Half the screen less the cell's margin and padding (5dp on each side of each), so
            // the picture fills the cell's width.
            linear_goods.setOrientation(LinearLayout.VERTICAL);
            side = App.ScreenWidth / 2 - (int) (20 * density + 0.5f);
            textParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            textParams.weight = 0;
        }
        linear_text.setLayoutParams(textParams);

        String price = "￥" + row.getGoodsPresentPrice();
        if (!TextUtils.isEmpty(row.getGoodsUnit())) {
            price = price + "/" + row.getGoodsUnit();
        }
        helper.setWidth_height(R.id.image_shouye_goods, side, side)
                .setImageURI(R.id.image_shouye_goods, row.getGoodsPictureUrl(), 5)
                .setText(R.id.goods_name, row.getGoodsName())
                .setText(R.id.goods_price, price);
    }
}

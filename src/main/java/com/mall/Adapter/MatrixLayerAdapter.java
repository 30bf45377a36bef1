/*
 * Binds matrix layers as thumbnails one tenth of the screen width, each labelled 图层 with a
 * one-based number; the first row reads 图层1. pos holds the selected layer and starts at 0. The
 * selected title is drawn in zhutise and all others in qbb_nav.
 */
package com.mall.Adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.base.App;
import com.mall.model.MatrixChooseEntity;
import com.mall.qbb.R;

import java.util.List;

/**
 * 矩阵图层
 */
public class MatrixLayerAdapter extends BaseQuickAdapter<MatrixChooseEntity, BaseMyViewHolder> {


    private int width = App.ScreenWidth / 10;
    private int pos = 0;


    public MatrixLayerAdapter(List data) {
        super(R.layout.item_image_matrix_layer, data);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void convert(BaseMyViewHolder holder, MatrixChooseEntity matrixChooseEntity) {
        holder.setWidth_height(R.id.image_layer, width, width)
                .setImageURI(R.id.image_layer, matrixChooseEntity.getCheck_img(), 6)
                .setText(R.id.title_layer, "图层" + (holder.getAdapterPosition() + 1));
        // The adapter position is compared at bind time, so the label number and the highlight
        // follow the row's current place in the list.
        if (pos == holder.getAdapterPosition()) {
            holder.setTextColor(R.id.title_layer, holder.getConvertView().getResources().getColor(R.color.zhutise));
        } else {
            holder.setTextColor(R.id.title_layer, holder.getConvertView().getResources().getColor(R.color.qbb_nav));
        }
    }

    public void setClickPostion(int clickPostion) {
        pos = clickPostion;
        // The whole list is redrawn because both the old and the new selected titles change color.
        notifyDataSetChanged();
    }

    public int getClickPostion() {
        return pos;
    }
}

package com.mall.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mall.utils.GlideRoundTransform;

/**
 * The view holder of every list adapter here: BaseViewHolder plus sizing, picture loading by URL,
 * visibility by boolean and starting a screen. Each setter returns the holder so calls chain.
 */
public class BaseMyViewHolder extends BaseViewHolder {

    /**
     * Public so that BaseQuickAdapter can build it from the item view by reflection.
     */
    public BaseMyViewHolder(View view) {
        super(view);
    }

    /**
     * Sets the view's size in px, keeping the layout params type of its parent (margins and
     * weights stay as the layout gave them).
     */
    public BaseMyViewHolder setWidth_height(int viewId, int width, int height) {
        View view = getView(viewId);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
        return this;
    }

    /**
     * Loads the picture at url into the ImageView, cropped to fill it.
     */
    public BaseMyViewHolder setImageURI(int viewId, String url) {
        ImageView imageView = getView(viewId);
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().centerCrop())
                .into(imageView);
        return this;
    }

    /**
     * Loads the picture at url into the ImageView, cropped to fill it and with corners rounded by
     * cornerRadius dp (GlideRoundTransform does both).
     */
    public BaseMyViewHolder setImageURI(int viewId, String url, int cornerRadius) {
        ImageView imageView = getView(viewId);
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().transform(new GlideRoundTransform(cornerRadius)))
                .into(imageView);
        return this;
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public BaseMyViewHolder setVisibility(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Starts cls from context, with the extras of bundle when it is not null.
     */
    public void startActivity(Activity context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}

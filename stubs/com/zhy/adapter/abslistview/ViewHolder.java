// Stand-in for base-adapter by zhy (com.zhy.adapter.abslistview): this project's own small replacement.
package com.zhy.adapter.abslistview;

import android.view.View;
import android.widget.TextView;

/** One item view of a CommonAdapter, kept in the view's tag; setters return the holder. */
public class ViewHolder {
    private final View convertView;

    public ViewHolder(View itemView) {
        convertView = itemView;
        itemView.setTag(this);
    }

    public <T extends View> T getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public View getConvertView() {
        return convertView;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** false: GONE. */
    public ViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}

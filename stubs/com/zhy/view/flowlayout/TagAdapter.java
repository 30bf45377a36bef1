// Stand-in for flowlayout-lib by zhy (com.zhy.view.flowlayout): this project's own small replacement.
package com.zhy.view.flowlayout;

import android.view.View;

/** The items of a TagFlowLayout and the view for each. */
public abstract class TagAdapter<T> {
    final T[] items;

    public TagAdapter(T[] datas) {
        items = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    View view(FlowLayout parent, int position) {
        return getView(parent, position, items[position]);
    }
}

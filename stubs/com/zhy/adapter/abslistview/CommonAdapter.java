// Stand-in for base-adapter by zhy (com.zhy.adapter.abslistview): this project's own small replacement.
package com.zhy.adapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A ListView/GridView adapter over a list (null: empty), one layout per item, filled by convert. */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        // A null list counts as empty in this stub; the library's adapter calls size() on the
        // list, so a null list would throw there.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView != null && convertView.getTag() instanceof ViewHolder ? (ViewHolder) convertView.getTag()
                : new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}

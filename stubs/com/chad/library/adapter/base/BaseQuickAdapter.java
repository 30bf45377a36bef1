// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base): this project's own small replacement.
package com.chad.library.adapter.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Rows: header, data, footer, load-more; with no data the empty view (below the header if setHeaderAndEmpty). */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER = 0x111, LOADING = 0x222, FOOTER = 0x333, EMPTY = 0x555;
    private static final int WAITING = 0, LOADING_MORE = 1, FAILED = 2, END = 3;
    /**
     * A plain TextView with these fixed texts stands in for the library's layout-based load-more
     * view.
     */
    private static final String[] LOAD_TEXT = {"", "正在加载...", "加载失败，点击重试", "没有更多数据了"};

    private final int layoutResId;
    private List<T> data;
    private LinearLayout header, footer;
    private FrameLayout empty;
    private boolean headerAndEmpty;
    private RecyclerView recyclerView;
    private RequestLoadMoreListener loadMoreListener;
    private int loadState = WAITING;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<T>();
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    /** Replaces the list (null: empty) and opens loading more again. */
    public void setNewData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        loadState = WAITING;
        notifyDataSetChanged();
    }

    /**
     * Refreshes the whole list, whereas the library reports only the inserted range, which
     * animates the new rows.
     */
    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        header = addTo(header, view);
    }

    public void removeAllHeaderView() {
        if (header != null)
            header.removeAllViews();
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footer = addTo(footer, view);
    }

    public void removeAllFooterView() {
        if (footer != null)
            footer.removeAllViews();
        notifyDataSetChanged();
    }

    private LinearLayout addTo(LinearLayout box, View view) {
        if (box == null)
            box = new LinearLayout(view.getContext());
        box.addView(view);
        notifyDataSetChanged();
        return box;
    }

    public void setEmptyView(View view) {
        if (empty == null) {
            empty = new FrameLayout(view.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        empty.removeAllViews();
        empty.addView(view);
        notifyDataSetChanged();
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    /** The last row asks the listener for more once, again only after loadMoreComplete or a tap after loadMoreFail. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadState = WAITING;
        this.recyclerView = recyclerView;
    }

    public void loadMoreComplete() {
        setLoadState(WAITING);
    }

    public void loadMoreFail() {
        setLoadState(FAILED);
    }

    public void loadMoreEnd() {
        setLoadState(END);
    }

    private void setLoadState(int state) {
        loadState = state;
        if (loadMoreCount() == 1)
            notifyItemChanged(getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    private int headerCount() {
        return header != null && header.getChildCount() > 0 ? 1 : 0;
    }

    private int footerCount() {
        return footer != null && footer.getChildCount() > 0 ? 1 : 0;
    }

    private int loadMoreCount() {
        return loadMoreListener != null && !data.isEmpty() ? 1 : 0;
    }

    private boolean showEmpty() {
        return empty != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The footer never shows beside the empty view. The library can show it there through
        // setHeaderFooterEmpty.
        if (showEmpty())
            return headerAndEmpty ? headerCount() + 1 : 1;
        return headerCount() + data.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount() && (headerAndEmpty || !showEmpty()))
            return HEADER;
        if (showEmpty())
            return EMPTY;
        int after = position - headerCount() - data.size();
        return after < 0 ? 0 : after < footerCount() ? FOOTER : LOADING;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER || viewType == FOOTER)
            return createBaseViewHolder(along(viewType == HEADER ? header : footer, parent));
        if (viewType == EMPTY)
            return createBaseViewHolder(empty);
        if (viewType == 0)
            return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        TextView loading = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        loading.setPadding(0, padding, 0, padding);
        loading.setGravity(Gravity.CENTER);
        loading.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loading.setOnClickListener(v -> {
            if (loadState == FAILED)
                setLoadState(WAITING);
        });
        return createBaseViewHolder(loading);
    }

    /** Header and footer run along the list: a row in a horizontal list, else a column. */
    private static View along(LinearLayout box, ViewGroup parent) {
        RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
        boolean row = manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        box.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int match = ViewGroup.LayoutParams.MATCH_PARENT, wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        box.setLayoutParams(new RecyclerView.LayoutParams(row ? wrap : match, row ? match : wrap));
        return box;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING) {
            if (loadState == WAITING) {
                loadState = LOADING_MORE;
                // Not during this layout pass: the listener may change the data.
                recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
            }
            ((TextView) holder.itemView).setText(LOAD_TEXT[loadState]);
        } else if (type == 0) {
            convert(holder, data.get(position - headerCount()));
            if (clickListener != null)
                holder.itemView.setOnClickListener(v -> {
                    int p = holder.getAdapterPosition() - headerCount();
                    if (clickListener != null && p >= 0 && p < data.size())
                        clickListener.onItemClick(this, v, p);
                });
            if (longClickListener != null)
                holder.itemView.setOnLongClickListener(v -> {
                    int p = holder.getAdapterPosition() - headerCount();
                    return longClickListener != null && p >= 0 && p < data.size() && longClickListener.onItemLongClick(this, v, p);
                });
        }
    }

    /** In a grid, all but data rows take the whole width. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == 0 ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    /** Builds the holder class named in the subclass's type arguments through its public (View) constructor. */
    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        for (Class<?> c = getClass(); c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            if (!(c.getGenericSuperclass() instanceof ParameterizedType))
                continue;
            for (Type type : ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()) {
                if (type instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) type)) {
                    try {
                        return (K) ((Class<?>) type).getConstructor(View.class).newInstance(view);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        return (K) new BaseViewHolder(view);
    }
}

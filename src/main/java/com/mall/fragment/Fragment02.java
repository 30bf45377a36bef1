/*
 * Shows categories in three linked lists: a column of top categories, a three-column grid of
 * sub-categories and a paged column of goods. Picking a top category, by a tap or by a
 * ClickClassifyEntity event delivered on the main thread, records it, reloads its sub-categories
 * and restarts the goods at page 1. A sub-category tap only restarts the goods. select and
 * load_goods share categoryId and page, and answers for a category no longer selected are dropped.
 * The event subscription lasts from onCreateView to onDestroyView.
 */
package com.mall.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.BaseMyViewHolder;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.base.BaseFragment;
import com.mall.model.ClassifyEntity;
import com.mall.model.ClickClassifyEntity;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/***
 * 分类: the top categories ("全部" first), the sub-categories of the chosen one and the goods of
 * the chosen category, page by page. Home picks a category by posting ClickClassifyEntity.
 */
public class Fragment02 extends BaseFragment {

    private ClassifyAdapter adapter_head;
    private ClassifyAdapter adapter_sub;
    /**
     * This adapter is created once per fragment instance; each onCreateView attaches it to the new
     * goods list.
     */
    private ShouyeGoodsAdapter adapter_goods = new ShouyeGoodsAdapter(null);
    /**
     * "" means all categories and matches the "全部" chip that load puts first in the top list.
     */
    private String categoryId = "";
    /**
     * The next page to ask for. A refresh resets it to 1, and each kept answer advances it.
     */
    private int page = 1;

    public static Fragment02 instantiation() {
        return new Fragment02();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment02, container, false);
        // The top list is a single column. Passing true makes its taps top-category picks.
        adapter_head = new ClassifyAdapter(view.findViewById(R.id.recycler_classify_head), new LinearLayoutManager(getActivity()), true);
        // Sub-categories sit in a three-column grid. Their taps pass false, so they change only
        // the goods and leave the sub-category list as it is.
        adapter_sub = new ClassifyAdapter(view.findViewById(R.id.recycler_classify), new GridLayoutManager(getActivity(), 3), false);
        // The goods column is narrow: goods show as rows whatever the server's columns.
        RecyclerView rv_goods = view.findViewById(R.id.recyclerView);
        rv_goods.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter_goods.setColumns("1");
        adapter_goods.setEmptyView(inflater.inflate(R.layout.item_list_emptyview, rv_goods, false));
        // Loading more asks for the next page of the same category and appends to the list instead
        // of replacing it.
        adapter_goods.setOnLoadMoreListener(() -> load_goods(false), rv_goods);
        rv_goods.setAdapter(adapter_goods);

        // The top categories are asked for with no body (id null). Then the current category, ""
        // at first, is selected again, so a new view shows chips, sub-categories and goods that
        // match it.
        load(HttpIp.goods_fenlei_head, null);
        select(categoryId, true);
        // Registration comes after all three adapters exist, because onClassify reaches them
        // through select.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassify(ClickClassifyEntity entity) {
        // A null id is taken as "", which selects all categories.
        select(entity.getId() == null ? "" : entity.getId(), true);
    }

    /**
     * Shows the goods of category id ("" for all); a top category also gets its sub-categories.
     */
    private void select(String id, boolean top) {
        // categoryId is set before loading, so load_goods sends the new category and the answer
        // check compares against it.
        categoryId = id;
        if (top) {
            // selected drives each chip's colours in convert. The whole list is redrawn so that
            // the previously selected chip loses its highlight too.
            adapter_head.selected = id;
            adapter_head.notifyDataSetChanged();
            load(HttpIp.goods_fenlei, id);
        }
        // On a top pick this is the top id, so no sub-chip is highlighted unless one carries that
        // same id.
        adapter_sub.selected = id;
        adapter_sub.notifyDataSetChanged();
        load_goods(true);
    }

    /**
     * The top categories (id null), or the sub-categories of top category id.
     */
    private void load(String url, final String id) {
        // Assigning a new request to the field does not change a request already handed to
        // CallServer, because that call kept its own reference.
        mRequest = NoHttp.createStringRequest(url, HttpIp.POST);
        if (id != null)
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(category(id)));
        getRequest(new CustomHttpListener<ClassifyEntity>(getActivity(), true, ClassifyEntity.class) {
            @Override
            public void doWork(ClassifyEntity entity, String status) {
                // A null id marks the top-list answer. "全部" with id "" is inserted at index 0
                // before the list is shown.
                if (id == null) {
                    entity.getData().add(0, new ClassifyEntity.DataBean("", "全部"));
                    adapter_head.setNewData(entity.getData());
                } else if (TextUtils.equals(id, adapter_head.selected)) {
                    // Sub-categories are shown only if their top category is still selected, so a
                    // slow answer for an earlier tap cannot overwrite the grid.
                    adapter_sub.setNewData(entity.getData());
                }
            }
        }, false);
    }

    private void load_goods(final boolean refresh) {
        // Captures the category this request is for; the answer is compared with categoryId when
        // it arrives.
        final String id = categoryId;
        if (refresh)
            page = 1;
        Map<String, Object> map = category(id);
        // Pages hold 10 rows, so the third load of a category sends page 3.
        map.put("page", page);
        map.put("rows", 10);
        mRequest = NoHttp.createStringRequest(HttpIp.goods_classify_list, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(getActivity(), true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String status) {
                // An answer for a category left meanwhile is dropped.
                if (!TextUtils.equals(id, categoryId))
                    return;
                // getData().getPageinfo() supplies the rows of this page and the total number of
                // goods in the category.
                ShouyeGoodsEntity.DataBean.PageinfoBean info = entity.getData().getPageinfo();
                if (refresh)
                    adapter_goods.setNewData(info.getRows());
                else
                    adapter_goods.addData(info.getRows());
                // page advances only for an answer that was kept, so a dropped or failed answer
                // leaves the same page to be asked for again.
                page++;
                // Loading stops once the list holds at least the total. For example, with a total
                // of 25, pages 1 to 3 bring 10, 10 and 5 rows, and then loadMoreEnd is called.
                if (adapter_goods.getData().size() >= info.getTotal())
                    adapter_goods.loadMoreEnd();
                else
                    adapter_goods.loadMoreComplete();
            }
        }, false);
    }

    /**
     * Returns a new mutable map each time, so load_goods can add page and rows to it.
     */
    private static Map<String, Object> category(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("categoryid", id);
        return map;
    }

    /**
     * Category chips, the selected one in the theme colour; a tap selects the category.
     */
    private class ClassifyAdapter extends BaseQuickAdapter<ClassifyEntity.DataBean, BaseMyViewHolder> {
        /**
         * Compared with each chip's categoryid; "" highlights the "全部" chip.
         */
        private String selected = "";

        ClassifyAdapter(RecyclerView recyclerView, RecyclerView.LayoutManager manager, final boolean top) {
            super(R.layout.item_classify, null);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(this);
            // A tap passes the chip's id, plus whether this list is the top one, to select.
            setOnItemClickListener((adapter, view, position) -> select(getData().get(position).getCategoryid(), top));
        }

        @Override
        protected void convert(BaseMyViewHolder helper, ClassifyEntity.DataBean item) {
            // A checked chip gets white text on shape_circle_zhutise_5; the others get qbb_nav
            // text on shape_circle_hui_5.
            boolean checked = TextUtils.equals(selected, item.getCategoryid());
            helper.setTextColor(R.id.text_classify_name, getResources().getColor(checked ? R.color.white : R.color.qbb_nav))
                    .setText(R.id.text_classify_name, item.getCategoryname())
                    .itemView.setBackgroundResource(checked ? R.drawable.shape_circle_zhutise_5 : R.drawable.shape_circle_hui_5);
        }
    }
}

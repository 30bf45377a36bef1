/*
 * Searches goods by name, ten rows per page. search() fixes the keyword from the input and loads
 * page 1. The adapter's load-more hook loads further pages for that same keyword. Answers fill one
 * shared adapter, and page advances by one per answer kept.
 */
package com.mall.qbb.Search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.base.BaseActivity;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索: the goods whose name matches the keyword, page by page; a tap opens the goods.
 */
public class SearchActivity extends BaseActivity {

    private EditText ev_search;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Starts with no data; it is attached to the list only on the first answer, together with the
     * layout manager.
     */
    private ShouyeGoodsAdapter adapter = new ShouyeGoodsAdapter(null);
    private String keyword = "";
    /**
     * Next page to request; reset to 1 by each new search and raised after each answer kept.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ShowTit("搜索");
        ev_search = findViewById(R.id.edit_search);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = getLayoutInflater().inflate(R.layout.item_list_emptyview, null);
        adapter.setOnLoadMoreListener(() -> load(false), recyclerView);
        findViewById(R.id.text_search).setOnClickListener(v -> search());
        // Any editor action, not only the search key, runs the search and is consumed by returning
        // true.
        ev_search.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
    }

    private void search() {
        keyword = ev_search.getText().toString().trim();
        load(true);
    }

    private void load(final boolean refresh) {
        // The keyword is captured so the answer can be checked against the keyword current when it
        // arrives.
        final String word = keyword;
        if (refresh)
            page = 1;
        Map<String, Object> map = new HashMap<>();
        map.put("goodsname", word);
        map.put("page", page);
        map.put("rows", 10);
        mRequest = NoHttp.createStringRequest(HttpIp.goods_keyword, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(this, true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(ShouyeGoodsEntity entity, String status) {
                // An answer for a keyword left meanwhile is dropped.
                if (!TextUtils.equals(word, keyword))
                    return;
                String columns = entity.getData().getColumns();
                ShouyeGoodsEntity.DataBean.PageinfoBean info = entity.getData().getPageinfo();
                // The list takes its form ("1": rows, else a two-column grid) from the first answer.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setLayoutManager(TextUtils.equals("1", columns)
                            ? new LinearLayoutManager(SearchActivity.this) : new GridLayoutManager(SearchActivity.this, 2));
                    adapter.setEmptyView(emptyView);
                    recyclerView.setAdapter(adapter);
                }
                adapter.setColumns(columns);
                if (refresh)
                    adapter.setNewData(info.getRows());
                else
                    adapter.addData(info.getRows());
                // Only kept answers move page on; a dropped stale answer leaves it as it was.
                page++;
                // With total 23: pages 1 and 2 bring 20 rows, below 23, so load-more stays on.
                // Page 3 brings 3 more, the count reaches 23 and loading ends.
                if (adapter.getData().size() >= info.getTotal())
                    adapter.loadMoreEnd();
                else
                    adapter.loadMoreComplete();
            }
        }, refresh);
    }
}

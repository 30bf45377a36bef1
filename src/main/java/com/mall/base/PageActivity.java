package com.mall.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mall.Adapter.TextRowAdapter;
import com.mall.model.RowsEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the screens fed by the lists of an endpoint: JSON bodies, the list (R.id.recyclerView)
 * and, for the plain lists, rows of three texts made from the answer's data.rows.
 */
public class PageActivity extends BaseActivity {

    /**
     * mRequest becomes a POST whose JSON body holds the key, value pairs.
     */
    protected void post(String url, Object... pairs) {
        post(url, new HashMap<String, Object>(), pairs);
    }

    /**
     * The first page (up to 100 rows) of url's list.
     */
    protected void postPage(String url, Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", 1);
        map.put("rows", 100);
        post(url, map, pairs);
    }

    private void post(String url, Map<String, Object> map, Object[] pairs) {
        mRequest = NoHttp.createStringRequest(url, HttpIp.POST);
        for (int i = 0; i < pairs.length; i += 2)
            map.put((String) pairs[i], pairs[i + 1]);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));
    }

    /**
     * Shows adapter in R.id.recyclerView, in columns when there are more than one.
     */
    protected void list(RecyclerView.Adapter adapter, int columns) {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(columns > 1 ? new GridLayoutManager(this, columns) : new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fills R.id.recyclerView with plain rows of url's list, each made by row().
     */
    protected void rows(String url) {
        final TextRowAdapter adapter = new TextRowAdapter(null);
        list(adapter, 1);
        postPage(url);
        getRequest(new CustomHttpListener<RowsEntity>(this, true, RowsEntity.class) {
            @Override
            public void doWork(RowsEntity entity, String status) {
                List<String[]> rows = new ArrayList<>();
                for (Map<String, Object> item : entity.getData().getRows())
                    rows.add(row(item));
                adapter.setNewData(rows);
            }
        }, true);
    }

    /**
     * Title, time and content of a row.
     */
    protected String[] row(Map<String, Object> item) {
        return new String[]{text(item, "title"), text(item, "createtime"), text(item, "content")};
    }

    /**
     * A value of the row as text, whole numbers without ".0".
     */
    protected static String text(Map<String, Object> item, String key) {
        Object value = item.get(key);
        if (value instanceof Double && (Double) value % 1 == 0)
            return String.valueOf(((Double) value).longValue());
        return value == null ? "" : value.toString();
    }
}

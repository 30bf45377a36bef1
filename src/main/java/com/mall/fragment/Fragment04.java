/*
 * Shows the server's cart and lets the user tick rows, delete a row or settle the ticked ones. The
 * chosen set holds the cart ids of ticked rows across reloads. It sets each checkbox when a row is
 * bound and picks the rows when settling. The cart is reloaded from goods_selectCache when the
 * page returns to view and after each deletion. Settling posts the ticked rows as JSON to
 * order_queding, then passes the returned order id and that same JSON to OrderActivity.
 */
package com.mall.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.mall.Adapter.BaseMyViewHolder;
import com.mall.base.BaseFragment;
import com.mall.model.CartEntity;
import com.mall.model.ConfirmOrderEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.MainActivity;
import com.mall.qbb.Order.OrderActivity;
import com.mall.qbb.R;
import com.mall.utils.RequestUtils;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/***
 * 购物车: the user's cart rows. 删除 deletes a row; 结算 orders the ticked rows together, as the
 * buy popup orders one, and opens the order's confirmation.
 */
public class Fragment04 extends BaseFragment {

    /**
     * One Gson instance is reused to turn the ticked rows into JSON.
     */
    private final Gson gson = new Gson();
    /**
     * The set holds cart ids rather than positions, so ticks survive reloads that reorder or drop
     * rows. Ids of rows that have left the cart can stay here, but settle ignores them because it
     * walks only the current rows.
     */
    private final Set<String> chosen = new HashSet<>();
    private BaseQuickAdapter<CartEntity.DataBean, BaseMyViewHolder> adapter;

    public static Fragment04 instantiation(MainActivity activity) {
        return new Fragment04();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment04, container, false);
        ((TextView) view.findViewById(R.id.text_toolbor_title)).setText("购物车");
        view.findViewById(R.id.text_toolbor_back).setVisibility(View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<CartEntity.DataBean, BaseMyViewHolder>(R.layout.item_cart, null) {
            @Override
            protected void convert(BaseMyViewHolder helper, final CartEntity.DataBean item) {
                // The checkbox is set from chosen on every bind, because a recycled view would
                // otherwise keep the tick of the row it showed before.
                helper.setImageURI(R.id.image_cart, item.getGoodsItemUrl(), 5)
                        .setText(R.id.text_cart_name, item.getGoodsName())
                        .setText(R.id.text_cart_spec, "规格：" + item.getGoodsItemName() + "  数量：" + item.getBuyNumber())
                        .setText(R.id.text_cart_price, "￥" + item.getCacheAmmount())
                        .setChecked(R.id.check_cart, chosen.contains(item.getCartId()))
                        .setOnClickListener(R.id.check_cart, v -> {
                            // The click arrives after the checkbox has toggled, so isChecked gives
                            // the new state.
                            if (((CheckBox) v).isChecked())
                                chosen.add(item.getCartId());
                            else
                                chosen.remove(item.getCartId());
                        })
                        .setOnClickListener(R.id.text_cart_del, v -> delete(item.getCartId()));
            }
        };
        // The empty view appears whenever the cart answer has no rows.
        adapter.setEmptyView(inflater.inflate(R.layout.item_list_emptyview, recyclerView, false));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.button_cart_pay).setOnClickListener(v -> settle());
        return view;
    }

    /**
     * The cart shows the server's cart again whenever it comes back into view (an order takes its
     * rows out).
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs while the page is hidden behind another tab. In that case the reload
        // waits for onHiddenChanged to report that the page is shown.
        if (!isHidden())
            load();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This fires on both hide and show; only becoming visible reloads the cart.
        if (!hidden)
            load();
    }

    private void load() {
        // The request is sent with no body and without the wait dialog.
        mRequest = NoHttp.createStringRequest(HttpIp.goods_selectCache, HttpIp.POST);
        getRequest(new CustomHttpListener<CartEntity>(getActivity(), true, CartEntity.class) {
            @Override
            public void doWork(CartEntity entity, String status) {
                adapter.setNewData(entity.getData());
            }
        }, false);
    }

    private void delete(String cartId) {
        mRequest = NoHttp.createStringRequest(HttpIp.del_cart, HttpIp.POST);
        // The body is {"cartId": id}, built by RequestParam. The wait dialog is shown, so the user
        // waits for the deletion to finish.
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(Collections.singletonMap("cartId", cartId)));
        getRequest(new CustomHttpListener<RequestEntity>(getActivity(), true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity entity, String status) {
                // The server's message is shown, then the cart is reloaded so the deleted row
                // disappears.
                showToast(entity.getMsg());
                load();
            }
        }, true);
    }

    private void settle() {
        List<CartEntity.DataBean> list = new ArrayList<>();
        // Walks the current rows in list order, so only ticked rows that are still in the cart are
        // ordered.
        for (CartEntity.DataBean bean : adapter.getData())
            if (chosen.contains(bean.getCartId()))
                list.add(bean);
        if (list.isEmpty()) {
            showToast("请选择商品");
            return;
        }
        // The JSON is made once and used both as the order body and as the listdata extra, so
        // OrderActivity gets exactly the rows that were sent.
        final String json_data = gson.toJson(list);
        mRequest = NoHttp.createStringRequest(HttpIp.order_queding, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json_data);
        getRequest(new CustomHttpListener<ConfirmOrderEntity>(getActivity(), true, ConfirmOrderEntity.class) {
            @Override
            public void doWork(ConfirmOrderEntity entity, String status) {
                Bundle bundle = new Bundle();
                // The answer's QbbMallOrderIdWx travels to OrderActivity under the key
                // mallorderidwx.
                bundle.putString("mallorderidwx", entity.getData().getQbbMallOrderIdWx());
                bundle.putString("listdata", json_data);
                startActivity(OrderActivity.class, bundle);
            }
        }, true);
    }
}

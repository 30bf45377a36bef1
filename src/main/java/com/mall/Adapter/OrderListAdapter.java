/*
 * Binds each order row of the list: product picture, name, unit price and quantity, totals with
 * discount, customization tags, accessory text, and a status label with up to three action buttons
 * chosen by the order status. Each button gets a MyClick listener that keeps the label the button
 * held at bind time and, on click, dispatches on that label to open another screen, show a confirm
 * dialog or send a POST request. Each request method in MyClick first stores a new request in its
 * mRequest field and then hands it, with a typed listener, to getRequest, which queues it through
 * CallServer. The reply handlers show the server message and may edit the adapter's data or rebind
 * rows.
 */
package com.mall.Adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.mall.model.ClickEntity;
import com.mall.model.CountPriceEntity;
import com.mall.model.OrderListEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Address.UpdateOrderAddressActivity;
import com.mall.qbb.MainActivity;
import com.mall.qbb.Order.LogisticsActivity;
import com.mall.qbb.Order.OrderDetailActivity;
import com.mall.qbb.Order.PayActivity;
import com.mall.qbb.Order.PayImageActivity;
import com.mall.qbb.Order.PlayOrderdialog;
import com.mall.qbb.Order.RefundActivity;
import com.mall.qbb.R;
import com.mall.utils.ActivityStack;
import com.mall.utils.DateUtils;
import com.mall.utils.DoubleCalculationUtil;
import com.mall.utils.PreferencesUtils;
import com.mall.utils.RequestUtils;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单适配器
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderListEntity.DataBean.RowsBean, BaseMyViewHolder> {

    /**
     * Host activity, used to build tag views and dialogs, to start screens and as the context of
     * every queued request.
     */
    private Activity context;
    /**
     * Shared scratch buffer for the accessory line; it is emptied before each row is filled, so
     * one row's entries never carry into the next.
     */
    private StringBuffer stringBuffer = new StringBuffer();

    /**
     * Every row uses the item_order_list layout; data is the list of order rows the base adapter
     * binds.
     */
    public OrderListAdapter(Activity context, List data) {
        super(R.layout.item_order_list, data);
        this.context = context;
    }

    /**
     * Fills one order row. The button listeners are attached last, so each one captures the label
     * that the status branch has just written.
     */
    @Override
    protected void convert(final BaseMyViewHolder holder, final OrderListEntity.DataBean.RowsBean rows_bean) {
        // 原：商品总金额
        final double orig_all_price = rows_bean.getOriginalorderammount();
        // 现：订单金额
        final double present_all_price = rows_bean.getPresentorderammount();

        final int orStatus = rows_bean.getOrderstatus();
        // Concatenation turns each id into text for the bundles and the button listeners.
        final String mallOrderId = "" + rows_bean.getMallorderid();
        final String mallOrderIdWx = "" + rows_bean.getMallorderidwx();

        // The discount is the original total minus the present total via
        // DoubleCalculationUtil.sub; for example, 120.0 and 99.5 show a discount of 20.5, and the
        // order total shows 99.5.
        holder.setImageURI(R.id.image_order, rows_bean.getPictureurl(), 5)
                .setText(R.id.goodsName, rows_bean.getGoodsname())
                .setText(R.id.goodsItemName, rows_bean.getGoodsitemname())
                .setText(R.id.order_price, "￥" + rows_bean.getMallitemprice() + "/" + rows_bean.getGoodsitemunit()+"    数量："+rows_bean.getMallitemnumber()+""+rows_bean.getGoodsitemunit())
                .setText(R.id.text_price_2, "总价：￥" + orig_all_price + "    优惠：￥" + DoubleCalculationUtil.sub(orig_all_price,present_all_price))
                .setText(R.id.text_all_price, "￥" + present_all_price);

        // 是否定制
        holder.setGone(R.id.order_dingzhi, !TextUtils.isEmpty(rows_bean.getMallItemcontent()));

        TagFlowLayout view = holder.getView(R.id.tagflow_cart);
        String mallItemcontent = rows_bean.getMallItemcontent();
        // Width is prepended after height, so it ends up first: height 180, width 90 and content
        // "red" give "宽：90,高：180,red". A size of zero is left out.
        if (rows_bean.getHeight() != 0)
            mallItemcontent = "高：" + rows_bean.getHeight() + "," + mallItemcontent;
        if (rows_bean.getWidth() != 0)
            mallItemcontent = "宽：" + rows_bean.getWidth() + "," + mallItemcontent;

        // The text is split on the ASCII comma only, and each piece becomes one tag.
        if (!TextUtils.isEmpty(mallItemcontent)) {
            String[] tags = mallItemcontent.split(",");// 按，分割字符串
            view.setAdapter(new TagAdapter<String>(tags) {

                @Override
                public View getView(FlowLayout parent, int position, String topic) {
                    // Each tag is a new TextView with 11sp text and the cart tag background.
                    TextView tv = new TextView(context);
                    tv.setTextSize(11);
                    tv.setTextColor(context.getResources().getColor(R.color.text));
                    tv.setBackgroundResource(R.drawable.share_cart_tv);
                    tv.setText(topic);
                    return tv;
                }
            });
        }

        // 辅料
        stringBuffer.setLength(0);
        // Each accessory adds its name, number and unit, then a full-width comma; for example,
        // name A, number 2 and unit B add "A2B，". The comma after the last entry stays. The line
        // is hidden when the list is empty.
        if (rows_bean.getTechnologyQrList().size() > 0) {
            for (OrderListEntity.DataBean.RowsBean.TechnologyQrListBean technologyQrListBean : rows_bean.getTechnologyQrList()) {
                // 名称 数量 单位
                stringBuffer.append(technologyQrListBean.getTechnologyName() + technologyQrListBean.getTechnologyNumber() + technologyQrListBean.getTechnologyUnit() + "，");
            }
            holder.setVisibility(R.id.text_fuliao, true)
                    .setText(R.id.text_fuliao, "辅料：" + stringBuffer);
        } else {
            holder.setVisibility(R.id.text_fuliao, false);
        }

        // orderStatus 订单状态 0 - 已完成 3 - 待收货 7 - 待发货 8 - 待付款
        if (orStatus == 0) {// 已完成-//
            // A completed order shows only the third button, used for buying again.
            holder.setText(R.id.text_order_status, "已完成")
                    .setVisible(R.id.button_status_01, false)
                    .setVisible(R.id.button_status_02, false)
                    .setVisible(R.id.button_status_03, true)
                    .setText(R.id.button_status_03, "再次购买");
        } else if (3 == orStatus) {// 待收货-//
            holder.setText(R.id.text_order_status, "待收货")// 确认收货,物流查询,
                    .setVisible(R.id.button_status_01, false)
                    .setVisible(R.id.button_status_02, true)
                    .setVisible(R.id.button_status_03, true)
                    .setText(R.id.button_status_02, "物流查询")
                    .setText(R.id.button_status_03, "确认收货");
        } else if (7 == orStatus) {// 待发货-//
            // An order awaiting shipment offers a refund on the second button and a shipping
            // reminder on the third.
            holder.setText(R.id.text_order_status, "待发货")//  提醒发货,退款
                    .setVisible(R.id.button_status_01, false)
                    .setVisible(R.id.button_status_02, true)
                    .setVisible(R.id.button_status_03, true)
                    .setText(R.id.button_status_02, "退款")
                    .setText(R.id.button_status_03, "提醒发货");
        } else if (8 == orStatus) {// 待付款-//
            // Awaiting payment is the only status here that shows all three buttons.
            holder.setText(R.id.text_order_status, "待付款")// 取消订单,修改地址,付款
                    .setVisible(R.id.button_status_01, true)
                    .setVisible(R.id.button_status_02, true)
                    .setVisible(R.id.button_status_03, true)
                    .setText(R.id.button_status_01, "取消订单")
                    .setText(R.id.button_status_02, "修改地址")
                    .setText(R.id.button_status_03, "付款");
        }


        // Tapping the row body opens the order detail screen, keyed by mallorderid.
        holder.setOnClickListener(R.id.linear_order_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转详情
                Bundle bundle = new Bundle();
                bundle.putString("mallorderid", mallOrderId);// 订单号
                holder.startActivity(context, OrderDetailActivity.class, bundle);
            }
        });

        // Each listener captures the label set above and the adapter position at bind time.
        // MyClick compares that label with the same fixed strings, so changing a label here needs
        // the same change in onClick.
        holder.setOnClickListener(R.id.button_status_01, new MyClick(holder, rows_bean, mallOrderIdWx, ((Button) holder.getView(R.id.button_status_01)).getText(), holder.getAdapterPosition()));
        holder.setOnClickListener(R.id.button_status_02, new MyClick(holder, rows_bean, mallOrderIdWx, ((Button) holder.getView(R.id.button_status_02)).getText(), holder.getAdapterPosition()));
        holder.setOnClickListener(R.id.button_status_03, new MyClick(holder, rows_bean, mallOrderIdWx, ((Button) holder.getView(R.id.button_status_03)).getText(), holder.getAdapterPosition()));

    }

    /**
     * Click handler for one status button. It keeps the holder, the row and its position, so reply
     * handlers can update this row.
     */
    class MyClick implements View.OnClickListener {
        private BaseMyViewHolder holder;
        private OrderListEntity.DataBean.RowsBean dataBean;
        private CharSequence text;
        /**
         * Adapter position captured at bind time. End_order rebinds the row at this position.
         */
        private int click_pos;
        /**
         * Payment-level order id passed in from convert, sent to the address change screen.
         */
        private String orderIdWx;

        public MyClick(BaseMyViewHolder holder, OrderListEntity.DataBean.RowsBean dataBean, String orderIdWx, CharSequence text, int click_pos) {
            this.holder = holder;
            this.dataBean = dataBean;
            this.click_pos = click_pos;
            this.text = text;
            this.orderIdWx = orderIdWx;
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            // Buying again posts ClickEntity(2) on the default EventBus, then asks ActivityStack
            // to pop all activities except MainActivity.
            if (TextUtils.equals(text, "再次购买")) {
                // 回到主界面
                EventBus.getDefault().post(new ClickEntity(2));
                ActivityStack.popAllActivityExcept(MainActivity.class);
            } else if (TextUtils.equals(text, "物流查询")) {
                bundle.clear();
                // The logistics screen receives the tracking number, the carrier code and name,
                // and the item picture and name to show.
                bundle.putString("logisticCode", dataBean.getShippingid());// 运单号
                bundle.putString("shipperCode", dataBean.getShippingcompany());//物流公司编码
                bundle.putString("shipperName", dataBean.getShippingcompanyname());//物流公司名称
                bundle.putString("logistics_img", dataBean.getPictureurl());
                bundle.putString("logistics_name", dataBean.getGoodsitemname());
                holder.startActivity(context, LogisticsActivity.class, bundle);
            } else if (TextUtils.equals(text, "确认收货")) {
                // Receipt is confirmed only through the dialog's second button, which sends
                // End_order for this row; the first button only dismisses the dialog.
                final MaterialDialog dialog = new MaterialDialog(context);
                dialog.content("是否确定收货？").btnText("取消", "确定").show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                End_order(dataBean.getMallorderid() + "", click_pos);
                                dialog.dismiss();
                            }
                        });
            } else if (TextUtils.equals(text, "退款")) {
                bundle.clear();// 跳转至退款
                bundle.putString("mallorderid", dataBean.getMallorderid() + "");
                holder.startActivity(context, RefundActivity.class, bundle);
            } else if (TextUtils.equals(text, "提醒发货")) {
                // The reminder sends the order id and only toasts the reply; the row stays as it
                // is.
                Remindshipping_order(dataBean.getMallorderid() + "", click_pos);
            } else if (TextUtils.equals(text, "取消订单")) {
                // Cancelling uses the row's payment-level id. Once confirmed, close_order removes
                // every row that shares that id.
                final MaterialDialog dialog = new MaterialDialog(context);
                dialog.content("确定要取消该订单吗？").btnText("取消", "确定").show();
                dialog.setOnBtnClickL(
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        },
                        new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                close_order(dataBean.getMallorderidwx());
                                dialog.dismiss();
                            }
                        });
            } else if (TextUtils.equals(text, "修改地址")) {
                bundle.clear();// 跳转至修改地址
                bundle.putString("mallOrderIdWx", orderIdWx);
                holder.startActivity(context, UpdateOrderAddressActivity.class, bundle);
            } else if (TextUtils.equals(text, "付款")) {
                // Payment first asks the server to price the order before any pay screen opens.
                countprice_order(dataBean.getMallorderidwx());
            }
        }

        /**
         * Posts mallorderidwx to the price endpoint; the reply decides whether a breakdown dialog
         * comes before payment.
         */
        private void countprice_order(final String mallOrderIdWx) {
            mRequest = NoHttp.createStringRequest(HttpIp.count_price, HttpIp.POST);
            Map<String, Object> params = new HashMap<>();
            params.put("mallorderidwx", mallOrderIdWx);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
            getRequest(new CustomHttpListener<CountPriceEntity>(OrderListAdapter.this.context, true, CountPriceEntity.class) {

                // With more than one item in the reply, PlayOrderdialog shows the breakdown and
                // payment starts only from its click callback. With one item or none, go_pay runs
                // at once. Both paths pay the discount amount.
                @Override
                public void doWork(final CountPriceEntity result, String Message) {
                    // 大于1 显示，否则直接支付
                    if (result.getData().getMallItemQbb().size() > 1) {
                        PlayOrderdialog dialog = new PlayOrderdialog(result, "1");
                        dialog.show(OrderListAdapter.this.context.getFragmentManager(), "countprice");
                        dialog.setOnPlayOrderClickListener(new PlayOrderdialog.OnPlayOrderClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                go_pay(result.getData().getDiscountamount());
                            }
                        });
                    } else {
                        go_pay(result.getData().getDiscountamount());
                    }
                }

                // Bundles the payment id, an empty address id, a deadline timestamp parsed from
                // the row's update time, and the amount as text. Any exception before a screen
                // starts is printed, and then no pay screen opens.
                private void go_pay(double all_price) {
                    try {
                        // 支付
                        Bundle mBundle = new Bundle();
                        mBundle.putString("mallOrderIdWx", dataBean.getMallorderidwx());// 订单号
                        mBundle.putString("addId", "");// 地址ID
                        mBundle.putLong("deadline", DateUtils.dateToStamp(dataBean.getUpdatetime()));// 付款截止日期
                        mBundle.putString("allPrice", "" + all_price);// 商品总金额 - 付款金额

                        // Only a stored qbb_companyid equal to HttpIp.js_companyid opens
                        // PayImageActivity. A missing value defaults to "" and opens PayActivity.
                        if (TextUtils.equals(PreferencesUtils.getString(OrderListAdapter.this.context, "qbb_companyid", ""), HttpIp.js_companyid)) {
                            holder.startActivity(OrderListAdapter.this.context, PayImageActivity.class, mBundle);
                        } else {
                            holder.startActivity(OrderListAdapter.this.context, PayActivity.class, mBundle);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, true);
        }

        /**
         * When the listener delivers a result, shows the server message and takes the closed
         * orders, every row of the payment, out of the list.
         */
        private void close_order(final String mallOrderIdWx) {//关闭订单
            mRequest = NoHttp.createStringRequest(HttpIp.order_close, HttpIp.POST);
            Map<String, Object> params = new HashMap<>();
            params.put("outTradeNo", mallOrderIdWx);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
            getRequest(new CustomHttpListener<RequestEntity>(OrderListAdapter.this.context, true, RequestEntity.class) {

                @Override
                public void doWork(RequestEntity result, String Message) {
                    ToastUtil.showToast(result.getMsg());
                    // Walks backward so that removing an index never shifts rows still to be
                    // checked; with matches at 2 and 3, index 3 goes first and index 2 stays in
                    // place.
                    for (int i = getData().size() - 1; i >= 0; i--)
                        if (TextUtils.equals(getData().get(i).getMallorderidwx(), mallOrderIdWx))
                            getData().remove(i);
                    // A full refresh, since several rows may have been removed.
                    OrderListAdapter.this.notifyDataSetChanged();
                }
            }, true);
        }

        /**
         * Sends the given id under the key "mallorderid", then shows the message and rebinds the
         * captured row as completed.
         */
        private void End_order(String mallOrderId, final int click_pos) {//订单完成
            mRequest = NoHttp.createStringRequest(HttpIp.order_end, HttpIp.POST);
            Map<String, Object> params = new HashMap<>();
            params.put("mallorderid", mallOrderId);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
            getRequest(new CustomHttpListener<RequestEntity>(OrderListAdapter.this.context, true, RequestEntity.class) {

                @Override
                public void doWork(RequestEntity result, String Message) {
                    ToastUtil.showToast(result.getMsg());
                    // Setting status 0 in place makes the rebind take the completed branch, so the
                    // row then shows only the buy-again button.
                    dataBean.setOrderstatus(0);
                    OrderListAdapter.this.notifyItemChanged(click_pos);
                }
            }, true);
        }

        private void Remindshipping_order(String mallOrderId, final int click_pos) {//提醒发货
            // Posts the order id to the reminder endpoint; the handler only shows the message.
            mRequest = NoHttp.createStringRequest(HttpIp.order_remindshipping, HttpIp.POST);
            Map<String, Object> params = new HashMap<>();
            params.put("mallorderid", mallOrderId);
            mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(params));
            getRequest(new CustomHttpListener<RequestEntity>(OrderListAdapter.this.context, true, RequestEntity.class) {

                @Override
                public void doWork(RequestEntity result, String Message) {
                    ToastUtil.showToast(result.getMsg());
                }
            }, true);
        }

        /**
         * Request most recently built by this listener. Each request method assigns it just before
         * calling getRequest, so those two steps must stay in that order.
         */
        private Request<String> mRequest;

        /**
         * Queues mRequest with the adapter's activity and the typed listener. Every caller passes
         * true for canCancel.
         */
        public <T> void getRequest(CustomHttpListener<T> callback, boolean canCancel) {
            CallServer.getRequestInstance().add(context, mRequest, callback, canCancel);
        }
    }
}

/*
 * A bottom-anchored purchase popup that lets the user pick one product spec from a list, choose a
 * main-fabric width, toggle craft options and accessories, and see a server-computed total before
 * adding the spec to the cart or ordering it at once. The constructor inflates the layout and
 * wires every view. Selecting a spec rebuilds the craft grids and accessory list from that spec's
 * data. Every width change, craft toggle or accessory change re-posts the selected spec as JSON to
 * get the price. The last line of each button click reports the clicked view to the caller's
 * listener, and dismissing the popup reverses the window dimming that show started.
 */
package com.mall.qbb.Small;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.liji.imagezoom.util.ImageZoom;
import com.mall.Adapter.MallPopGGAdapter;
import com.mall.Adapter.MallPopGGTitleAdapter;
import com.mall.Adapter.MallPopGGWidthAdapter;
import com.mall.Adapter.MallPopPLAdapter;
import com.mall.model.CartEntity;
import com.mall.model.ConfirmOrderEntity;
import com.mall.model.GoodsAmountPriceEntity;
import com.mall.model.RequestEntity;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Classify.AnimUtil;
import com.mall.qbb.Order.OrderActivity;
import com.mall.qbb.R;
import com.mall.utils.GlideRoundTransform;
import com.mall.utils.MyGridView;
import com.mall.utils.MyListview;
import com.mall.utils.ScreenUtil;
import com.mall.utils.ToastUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

public class MallPopupWindow_JS extends PopupWindow implements AdapterView.OnItemClickListener {
    private View mMenuView;
    private OnPopWindowClickListener listener;
    private Activity activity;
    private ImageView iv_goodsImg;

    private TextView tv_goodsName;//商品名称
    private TextView tv_goodsItemNumber;//库存
    private TextView tv_goodsItemPresentPrice;//价格
    private MyGridView gv_guige;

    private MallPopGGTitleAdapter adapter_guige;
    private MallPopGGWidthAdapter adapter_width;

    /**
     * The spec list supplied by the caller; selections such as buy number, width flag, craft
     * status and cached amount are written straight into these objects, and the same objects are
     * serialized for each request.
     */
    private List<CartEntity.DataBean> result;

    private FrameLayout fm_jiagong;
    private LinearLayout ll_width;
    private EditText ev_width;//主布宽度


    private TextView tv_orderAmountl;//价格(合计)

    private LinearLayout ll_zb_chicun;//主布尺寸
    private FrameLayout fm_number;

    private LinearLayout ll_gongyi;

    private FrameLayout fm_fuliao;//辅料
    private MyListview lv_peiliao;//辅料

    private Button but_sure;//确定
    private LinearLayout linear_cart_pay;//立即购买+加入购物车布局
    private MyGridView gv_width;
    /**
     * Window alpha most recently applied by the dim animation; it runs between 0.5 (dimmed) and
     * 1.0 (normal).
     */
    private float bgAlpha = 1f;
    /**
     * False while the window is undimmed; the animation end listener flips it, so each
     * toggleBright call runs the opposite direction to the one before.
     */
    private boolean bright = false;
    private AnimUtil animUtil;
    /**
     * Mode passed to show: 1 shows both the add-to-cart and buy-now buttons; 2 and 3 show the
     * single confirm button, which then adds to the cart or orders.
     */
    private int flag_show;
    /**
     * Index of the spec to select when the popup is built.
     */
    private int check_pos = 0;
    private ArrayList<String> arrayList_width = new ArrayList<>();
    private Gson gson = new Gson();
    private TextView tv_paynumber_title;
    private TextView tv_width_danwie;

    /**
     * Static, so every instance shares it; each request method assigns a new request here just
     * before getRequest, which sends whatever this field holds at that moment.
     */
    private static Request<String> mRequest;

    /**
     * Requires a non-null list; check_pos must be a valid index into it when the list is not
     * empty.
     */
    public MallPopupWindow_JS(Activity context, OnPopWindowClickListener listener, List<CartEntity.DataBean> result, int check_pos) {
        this.activity = context;
        this.result = result;
        this.check_pos = check_pos;
        animUtil = new AnimUtil();
        Log.e("这是张三，进来的mode=========", "" + gson.toJson(result));
        initView(context, listener);
    }

    /**
     * Shows the popup at the bottom of the activity's decor view, picks which bottom buttons are
     * visible for the given mode, then starts dimming the window behind it. Any mode other than 1,
     * 2 or 3 leaves both button areas as they were.
     */
    public void show(int flag_show) {
        showAtLocation(activity.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
        this.flag_show = flag_show;
        if (1 == flag_show) {//加入购物车+立即购买
            but_sure.setVisibility(View.GONE);
            linear_cart_pay.setVisibility(View.VISIBLE);
        } else if (2 == flag_show) {//加入购物车
            but_sure.setVisibility(View.VISIBLE);
            linear_cart_pay.setVisibility(View.GONE);
        } else if (3 == flag_show) {//立即购买---不显示加入购物车
            but_sure.setVisibility(View.VISIBLE);
            linear_cart_pay.setVisibility(View.GONE);
        }
        toggleBright();
    }

    private void initView(Activity context, OnPopWindowClickListener listener) {
        this.listener = listener;
        initViewSetting(context);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Popup height is seven ninths of the screen height; for a 1800 px screen that is 1400 px.
        this.setHeight((ScreenUtil.getScreenHeight(context) * 7) / 9);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.pop_bottom_animation);
        this.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_goodsdetail_pop_bac));
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Consumes every touch on the root view. A finger lifted above the top of the content
        // block dismisses the popup; a lift inside it only hides the soft keyboard.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int contentTop = mMenuView.findViewById(R.id.linear_goods_pop_content).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < contentTop) {
                        dismiss();
                    } else {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mMenuView.getWindowToken(), 0);
                    }
                }
                return true;
            }
        });
        //设置监听，让popupWindows恢复亮度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
    }


    @SuppressLint("ResourceType")
    private void initViewSetting(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.activity_mall_detailed_pop_js, null);
        iv_goodsImg = mMenuView.findViewById(R.id.image_goods);
        tv_goodsItemPresentPrice = mMenuView.findViewById(R.id.text_goodsPresentPrice);
        tv_goodsItemNumber = mMenuView.findViewById(R.id.text_goods_kucun);
        tv_goodsName = mMenuView.findViewById(R.id.text_goods_name);
        gv_guige = mMenuView.findViewById(R.id.mall_grid_guige_title);

        gv_width = mMenuView.findViewById(R.id.mall_grid_width);
        fm_jiagong = mMenuView.findViewById(R.id.fragment_jiagong);
        ll_width = mMenuView.findViewById(R.id.linear_width);
        ev_width = mMenuView.findViewById(R.id.edit_pop_js_width);
        tv_width_danwie = mMenuView.findViewById(R.id.text_width_danwei);
        tv_orderAmountl = mMenuView.findViewById(R.id.text_all_price);

        //主布尺寸
        ll_zb_chicun = mMenuView.findViewById(R.id.linear_zhubuchicun);
        fm_number = mMenuView.findViewById(R.id.fragment_number);
        /**
         * gridview --有几种工艺就有几种
         */
        ll_gongyi = mMenuView.findViewById(R.id.linear_detail_gongyi);

        /**
         * 辅料
         */
        fm_fuliao = mMenuView.findViewById(R.id.fragment_fuliao);
        lv_peiliao = mMenuView.findViewById(R.id.mall_pop_listview);

        /**
         * 底部一键支付
         */
        but_sure = mMenuView.findViewById(R.id.button_sure);
        linear_cart_pay = mMenuView.findViewById(R.id.linear_bottom_choose);
        but_sure.setOnClickListener(this::onClick);
        mMenuView.findViewById(R.id.button_gopay).setOnClickListener(this::onClick);//立即购买
        mMenuView.findViewById(R.id.image_close).setOnClickListener(this::onClick);//关闭
        mMenuView.findViewById(R.id.button_addcart).setOnClickListener(this::onClick);//加入购物车
        // Opens a zoomed view of the image of whichever spec is selected when the image is tapped.
        iv_goodsImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageZoom.show(context, result.get(adapter_guige.getSelectedIndex()).getGoodsItemUrl());
            }
        });

        // Preset width choices; the list is cleared first so the six values are never duplicated.
        arrayList_width.clear();
        arrayList_width.add("5.5");
        arrayList_width.add("6.5");
        arrayList_width.add("7.5");
        arrayList_width.add("8.5");
        arrayList_width.add("9.5");
        arrayList_width.add("10.5");

        adapter_width = new MallPopGGWidthAdapter(context, R.layout.item_pop_gg_width_item, arrayList_width);
        gv_width.setAdapter(adapter_width);
        // A preset width sets the buy number to exactly that value, for example 7.5 gives a buy
        // number of 7.5, unlike typed widths, which get 0.5 added.
        gv_width.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter_width.setSelectedIndex(position);
                result.get(adapter_guige.getSelectedIndex()).setBuyNumber(Double.valueOf(arrayList_width.get(position)));
                getMoney();
            }
        });

        // The spec adapter must exist before the listeners above fire, since they read its
        // selected index.
        adapter_guige = new MallPopGGTitleAdapter(context, R.layout.item_pop_gg_title_item, result);
        gv_guige.setAdapter(adapter_guige);
        gv_guige.setOnItemClickListener(this);
        if (result.size() > 0) {
            // Routes the initial selection through onItemClick, which fills the header, craft
            // grids, accessories and price. onItemClick returns early, filling nothing, when the
            // adapter already reports check_pos as selected.
            gv_guige.performItemClick(gv_guige.getAdapter().getView(check_pos, null, null), check_pos, gv_guige.getAdapter().getItemId(check_pos));
        }
        // When the list is empty, zero is passed as the decimal-place count.
        int goodsItemDPoint = result.size() > 0 ? result.get(adapter_guige.getSelectedIndex()).getGoodsItemDPoint() : 0;//小数位数
        ev_width.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The decimal places come from the item selected at this point; picking another spec
        // replaces the filter with that spec's.
        ev_width.setFilters(new InputFilter[]{new InputNumLengthFilter(goodsItemDPoint, 3)});
        ev_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text and a lone "." are treated as no width: the buy number becomes 0,
                // which makes the purchase buttons refuse to proceed.
                if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, ".")) {
                    ll_width.setBackgroundResource(R.drawable.shape_goodsdetail_pop_bac_check);
                    ev_width.setTextColor(context.getResources().getColor(R.color.zhutise));
                    tv_width_danwie.setTextColor(context.getResources().getColor(R.color.zhutise));

                    // Typing a width clears the preset grid selection so that only one width
                    // source appears active.
                    adapter_width.setSelectedIndex(-1);
                    ev_width.setSelection(ev_width.getText().length());
                    //输入的宽度加0.5作为购买数量
                    Double width = Double.valueOf(ev_width.getText().toString());
                    result.get(adapter_guige.getSelectedIndex()).setBuyNumber(width + 0.5);
                } else {
                    ll_width.setBackgroundResource(R.drawable.shape_circle_hui_5);
                    ev_width.setTextColor(context.getResources().getColor(R.color.qbb_nav));
                    tv_width_danwie.setTextColor(context.getResources().getColor(R.color.qbb_nav));
                    result.get(adapter_guige.getSelectedIndex()).setBuyNumber(0.0);
                }
                // The price is requested again on every text change, including when the text is
                // cleared.
                getMoney();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Marks the selected spec's width flag as -1 after setup; this runs after the initial
        // selection so that it applies to the spec chosen by check_pos.
        if (result.size() > 0)
            result.get(adapter_guige.getSelectedIndex()).setIsWidth(-1);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter_guige.getSelectedIndex() == position) {
            return;
        }
        adapter_guige.setSelectedIndex(position);
        adapter_guige.notifyDataSetChanged();
        setImageURI(iv_goodsImg, result.get(position).getGoodsItemUrl(), 5);//商品图片
        tv_goodsName.setText("商品名称：" + result.get(position).getGoodsName());
        tv_goodsItemNumber.setText("库存：" + result.get(position).getGoodsItemNumber());
        tv_goodsItemPresentPrice.setText(result.get(position).getGoodsItemPresentPrice() + "");
        // The width field's filter is rebuilt from the new spec's decimal-place count.
        ev_width.setFilters(new InputFilter[]{new InputNumLengthFilter(result.get(position).getGoodsItemDPoint(), 3)});

        /**
         * 详情布局的渲染---有几种工艺就有几个gridview
         */
        ll_gongyi.removeAllViews();
        int size = result.get(position).getCraftQr().size(); //有几种工艺
        for (int x = 0; x < size; x++) {
            View view_gongyi = LayoutInflater.from(activity).inflate(R.layout.item_mall_detailed_pop_gridview, null);
            TextView tv_gongyi = view_gongyi.findViewById(R.id.text_titlte);
            MyGridView gridView_gongyi = view_gongyi.findViewById(R.id.mall_pop_gridview);
            // Grids whose first option has a null image URL use three columns, and those with an
            // image use four; an empty option list keeps the layout's default column count.
            if (result.get(position).getCraftQr().get(x).getCraftItemQrList().size() > 0) {
                if (TextUtils.equals(null, result.get(position).getCraftQr().get(x).getCraftItemQrList().get(0).getUrl())) {
                    gridView_gongyi.setNumColumns(3);
                } else {
                    gridView_gongyi.setNumColumns(4);
                }
            }
            int isSingle = result.get(position).getCraftQr().get(x).getIsSingle();

            MallPopGGAdapter adapter_gongyi = new MallPopGGAdapter(activity, R.layout.item_mall_detailed_pop_gridview_content, result.get(position).getCraftQr().get(x).getCraftItemQrList());
            gridView_gongyi.setAdapter(adapter_gongyi);
            List<CartEntity.DataBean.CraftQrBean.CraftItemQrListBean> listBeans = result.get(position).getCraftQr().get(x).getCraftItemQrList();
            // Each grid's listener captures its own option list and isSingle value, so toggles
            // only affect that craft group.
            gridView_gongyi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //点中的取反 单选--点的是自己---只修改自己  多选只添加
                    boolean status = listBeans.get(position).isStatus();
                    // With isSingle equal to 1, each option toggles on its own. Otherwise all
                    // options are cleared and the tapped one gets the opposite of its old status:
                    // tapping an unselected option selects only it, and tapping the selected one
                    // leaves none selected.
                    if (1 == isSingle) {//多选
                        listBeans.get(position).setStatus(!status);
                    } else {//单选
                        for (CartEntity.DataBean.CraftQrBean.CraftItemQrListBean craftItemQrListBean : listBeans) {
                            craftItemQrListBean.setStatus(false);
                        }
                        listBeans.get(position).setStatus(!status);
                    }
                    adapter_gongyi.notifyDataSetChanged();
                    getMoney();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ll_gongyi.getWindowToken(), 0);
                }
            });
            tv_gongyi.setText(result.get(position).getCraftQr().get(x).getCraftName());
            ll_gongyi.addView(view_gongyi);
        }
        // The accessory section is shown only when the spec has technology entries. The adapter's
        // change callback re-runs the price request.
        if (result.get(position).getTechnologyQr().size() > 0) {//辅料

            fm_fuliao.setVisibility(View.VISIBLE);
            MallPopPLAdapter adapter = new MallPopPLAdapter(activity, R.layout.item_mall_detailed_pop_pl, result.get(position).getTechnologyQr());
            lv_peiliao.setAdapter(adapter);
            adapter.setOnChangeListener(MallPopupWindow_JS.this::getMoney);
        } else {//辅料
            fm_fuliao.setVisibility(View.GONE);
        }
        getMoney();

    }

    /*******
     * 自己写的动画,让透明度产生变化-----让popupwindo出现后背景变暗,消失后变暗消失
     ******/
    private void toggleBright() {
        animUtil.setValueAnimator(0.5f, 1.0f, 350);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : 1.5f - progress;
                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animation) {
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     *
     * @param bgAlpha alpha值
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Receives the view of each handled click, whether it was a purchase action or close.
     */
    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(View view);
    }

    /**
     * Purchase actions first check that a width is set, with a buy number above 0, and that the
     * displayed total is not "￥0.0" or "￥0". A failed check shows a message and returns before the
     * listener is notified. The confirm button adds to the cart in mode 2 and orders in mode 3; in
     * mode 1 it is hidden.
     */
    public void onClick(View v) {
        String total = tv_orderAmountl.getText().toString();
        switch (v.getId()) {
            case R.id.button_sure://一键支付
                if (result.get(adapter_guige.getSelectedIndex()).getBuyNumber() == 0) {
                    ToastUtil.showToast("请选择主布宽度");
                    return;
                }
                if (TextUtils.equals(total, "￥0.0") || TextUtils.equals(total, "￥0")) {
                    ToastUtil.showToast("请选择商品属性");
                    return;
                }
                if (2 == flag_show) {
                    add_crat();//加入购物车
                } else if (3 == flag_show) {
                    goPay();//支付
                }
                break;
            case R.id.button_addcart://加入购物车
                if (result.get(adapter_guige.getSelectedIndex()).getBuyNumber() == 0) {
                    ToastUtil.showToast("请选择主布宽度");
                    return;
                }
                if (TextUtils.equals(total, "￥0.0") || TextUtils.equals(total, "￥0")) {
                    ToastUtil.showToast("请选择商品属性");
                    return;
                }
                add_crat();//加入购物车
                break;
            case R.id.button_gopay://立即购买
                if (result.get(adapter_guige.getSelectedIndex()).getBuyNumber() == 0) {
                    ToastUtil.showToast("请选择主布宽度");
                    return;
                }
                if (TextUtils.equals(total, "￥0.0") || TextUtils.equals(total, "￥0")) {
                    ToastUtil.showToast("请选择商品属性");
                    return;
                }
                goPay();//支付
                break;
            case R.id.image_close://关闭
                dismiss();
                break;
            default:
                break;
        }
        // Reached after any case that did not return early, including close, so the caller learns
        // of every completed click.
        listener.onPopWindowClickListener(v);
    }

    /**
     * 获取叠加金额
     */
    private void getMoney() {
        String json_data = gson.toJson(result.get(adapter_guige.getSelectedIndex()));
        mRequest = NoHttp.createStringRequest(HttpIp.goods_AmountPrice, HttpIp.POST);
        Log.e("计算价格=", "" + json_data);
        mRequest.setDefineRequestBodyForJson(json_data);
        getRequest(new CustomHttpListener<GoodsAmountPriceEntity>(activity, true, GoodsAmountPriceEntity.class) {
            @Override
            public void doWork(GoodsAmountPriceEntity entity, String status) {
                result.get(adapter_guige.getSelectedIndex()).setCacheAmmount(entity.getData().getOrderAmountl());
                tv_orderAmountl.setText("￥" + entity.getData().getOrderAmountl());
            }
        }, false);
    }

    /**
     * 加入购物车
     */
    private void add_crat() {
        String json_data = gson.toJson(result.get(adapter_guige.getSelectedIndex()));
        Log.e("加入购物车=", "" + json_data);
        mRequest = NoHttp.createStringRequest(HttpIp.goods_insertCache, HttpIp.POST);
        mRequest.setDefineRequestBodyForJson(json_data);
        getRequest(new CustomHttpListener<RequestEntity>(activity, true, RequestEntity.class) {
            @Override
            public void doWork(RequestEntity entity, String status) {
                Toast.makeText(MallPopupWindow_JS.this.activity, "" + entity.getMsg(), Toast.LENGTH_SHORT).show();
                MallPopupWindow_JS.this.dismiss();
            }
        }, true);
    }

    /**
     * 创建订单
     */
    private void goPay() {
        // The order endpoint takes a JSON array, so the single selected spec is wrapped in a
        // one-item list.
        List<CartEntity.DataBean> list = new ArrayList<>();
        list.add(result.get(adapter_guige.getSelectedIndex()));
        mRequest = NoHttp.createStringRequest(HttpIp.order_queding, HttpIp.POST);
        String json_data = gson.toJson(list);
        Log.e("立即购买==", "" + json_data);
        mRequest.setDefineRequestBodyForJson(json_data);
        getRequest(new CustomHttpListener<ConfirmOrderEntity>(activity, true, ConfirmOrderEntity.class) {
            @Override
            public void doWork(ConfirmOrderEntity entity, String status) {
                MallPopupWindow_JS.this.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("mallorderidwx", entity.getData().getQbbMallOrderIdWx());
                bundle.putString("listdata", json_data);
                MallPopupWindow_JS.this.startActivity(OrderActivity.class, bundle);
            }
        }, true);
    }

    /**
     * 图片
     */
    protected MallPopupWindow_JS setImageURI(ImageView imageView, String imagePath, int radiusDp) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // The radiusDp argument goes to GlideRoundTransform. Returning this allows calls to be
        // chained.
        options.transform(new GlideRoundTransform(radiusDp));
        options.dontAnimate();
        Glide.with(activity)
                .load(imagePath)
                .apply(options)
                .into(imageView);
        return this;
    }

    /**
     * Sends the request currently held in mRequest through the shared request queue, tied to the
     * activity.
     */
    public <T> void getRequest(CustomHttpListener<T> customHttpListener, boolean isLoadMsg) {
        CallServer.getRequestInstance().add(activity, mRequest, customHttpListener, isLoadMsg);
    }

    /**
     * Opens the target activity with FLAG_ACTIVITY_SINGLE_TOP, and extras are attached only when a
     * bundle is given.
     */
    protected void startActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent();
        intent.setClass(activity, pClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        activity.startActivity(intent);
    }

}

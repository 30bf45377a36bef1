/*
 * Builds the mall home screen: a pull-to-refresh list whose header holds a banner, a rolling
 * hotspot strip and a set of feature tiles, followed by a paged list of goods. onCreateView binds
 * the views and starts load_banner. Its success handler builds a fresh header, installs it on
 * adapter_goods, sets the adapter on the RecyclerView and then calls load_goods(true), so goods
 * are reloaded from page 1 after each new header. Later pages come from the adapter's load-more
 * callback calling load_goods(false), which shares the page counter with refreshes. Banner items
 * and header tiles route through skipPage or MyMainClick to other screens or to EventBus posts.
 */
package com.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.BGABannerShouyeAdapter;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.base.App;
import com.mall.base.BaseFragment;
import com.mall.model.ClickClassifyEntity;
import com.mall.model.ClickEntity;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.model.ShouyeHeadEntity;
import com.mall.nohttp.CustomHttpListener;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Camera.Image2DActivity;
import com.mall.qbb.Camera.Image3DActivity;
import com.mall.qbb.Camera.ImageDiscernActivity;
import com.mall.qbb.Camera.YJMLActivity;
import com.mall.qbb.Community.CommunityActivity;
import com.mall.qbb.Count.ClothCountActivity;
import com.mall.qbb.MainActivity;
import com.mall.qbb.MyActivity.ScemeActivity;
import com.mall.qbb.R;
import com.mall.qbb.Search.SearchActivity;
import com.mall.qbb.Small.MallDetailActivity;
import com.mall.qbb.Web.WebViewActivity;
import com.mall.utils.ActivityStack;
import com.mall.utils.RequestUtils;
import com.mall.utils.ScreenUtil;
import com.mall.utils.SelectableRoundedImageView;
import com.mall.utils.UpRollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yolanda.nohttp.NoHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/***
 * 商城首页
 */

@SuppressLint("ValidFragment")
public class Fragment01 extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.recycle_shouye)
    RecyclerView rv_shouye;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_title_logo)
    TextView tv_title_logo;
    @Bind(R.id.image_logo)
    ImageView iv_logo;
    @Bind(R.id.linear_top)
    LinearLayout ll_logo;


    /**
     * page is the next page to request, starting at 1. load_goods resets it on refresh and
     * advances it after a non-empty page. rows is the page size sent with every goods request.
     */
    private int page = 1, rows = 10;
    private ShouyeGoodsAdapter adapter_goods = null;
    /**
     * Both layout managers are kept for reuse, and load_goods swaps between them according to the
     * columns value in each goods response.
     */
    private LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    private GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);


    /**
     * Factory used in place of a constructor. It passes no arguments and sets no state.
     */
    public static Fragment01 instantiation() {
        return new Fragment01();
    }


    /***
     * 每次切换Fragment都会调用
     * @param isVisibleToUser
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // getView() is null until onCreateView has returned a view, so visibility is left alone
        // until then.
        if (getView() == null) {
            return;
        }
        // GONE rather than INVISIBLE is used, so the hidden fragment takes no layout space.
        if (isVisibleToUser) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    /**
     * Opens image recognition, the same screen reached through the linear_shouye_10 tile.
     */
    @OnClick(R.id.image_camera)
    public void Clicked_goCamera(View view) {
        startActivity(ImageDiscernActivity.class);
    }


    @OnClick(R.id.search_click)
    public void Clicked_goSearch(View view) {
        startActivity(SearchActivity.class);
        // The fade animation is set immediately after startActivity so that it replaces the
        // default transition for this launch.
        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @OnClick({R.id.linear_top, R.id.image_logo})
    public void Clicked_goTop(View view) {
        // Scrolls only once goods have loaded, so with an empty list the tap does nothing.
        // Position 0 is the header when one is installed.
        if (adapter_goods != null && adapter_goods.getData().size() > 0) {
            rv_shouye.smoothScrollToPosition(0);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind has to follow inflation because it looks up ids inside this view, and
        // every field used below depends on it.
        View view = inflater.inflate(R.layout.fragment01, container, false);
        ButterKnife.bind(this, view);

        setIconText(tv_title);
        setIconText(tv_title_logo);

        // HttpIp.IS_JS chooses one of two title styles: when it is true only the logo image shows,
        // otherwise only the linear_top block shows. Both scroll to the top when tapped.
        iv_logo.setVisibility(HttpIp.IS_JS ? View.VISIBLE : View.GONE);
        ll_logo.setVisibility(HttpIp.IS_JS ? View.GONE : View.VISIBLE);

        // refreshLayout handles only pull-to-refresh. Loading further pages is left to the
        // adapter's own load-more, hooked to rv_shouye below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        // The two-column grid is the starting layout until the first goods response supplies a
        // columns value.
        rv_shouye.setLayoutManager(gridLayoutManager);

        // The adapter starts with no data and is not yet set on rv_shouye. load_banner attaches it
        // once a header exists.
        adapter_goods = new ShouyeGoodsAdapter(null);
        adapter_goods.setOnLoadMoreListener(this,rv_shouye);
        // setHeaderAndEmpty(true) lets the header show together with the empty view when the goods
        // list is empty.
        adapter_goods.setHeaderAndEmpty(true);
        adapter_goods.setEmptyView(getLayoutInflater().inflate(R.layout.item_list_emptyview, null));

        // Only the banner request runs here. The goods request follows from its success handler.
        load_banner();

        return view;
    }

    @Override
    public void onLoadMoreRequested() {
        // Appends the next page, using whatever page value the last successful load left.
        load_goods(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Refresh reloads the header first. Goods are reloaded only from the banner's doWork, not
        // directly from here.
        load_banner();
    }


    private void load_banner() {
        // mRequest is a field inherited from the base class, and load_goods reassigns the same
        // field. Each request is therefore built and handed to getRequest before the next one
        // replaces it.
        mRequest = NoHttp.createStringRequest(HttpIp.homePagePicture, HttpIp.POST);
        getRequest(new CustomHttpListener<ShouyeHeadEntity>(getActivity(), true, ShouyeHeadEntity.class) {
            @Override
            public void doWork(final ShouyeHeadEntity result, String status) {
                // A new header is inflated on every successful response, so a refresh replaces the
                // previous header instead of updating it.
                View header = getLayoutInflater().inflate(R.layout.item_fragment01, null);
                ButterKnife.bind(this, header);

                BGABanner banner_shouye = header.findViewById(R.id.banner_shouye);
                // With no banner items the banner is hidden instead of being given an empty data
                // set.
                if (result.getData().getBannerQr().size() > 0) {
                    banner_shouye.setVisibility(View.VISIBLE);
                    banner_shouye.setAdapter(new BGABannerShouyeAdapter());
                    banner_shouye.setData(result.getData().getBannerQr(), null);
                    banner_shouye.setDelegate(new BGABanner.Delegate() {
                        @Override
                        public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, final int position) {
                            // Clicks look up the item by position in the result captured by this
                            // handler, which is the same list passed to setData, so positions line
                            // up.
                            final String skipurl = result.getData().getBannerQr().get(position).getSkipurl();
                            final int skiptype = result.getData().getBannerQr().get(position).getSkiptype();
                            final String allgoodsid = result.getData().getBannerQr().get(position).getAllgoodsid();

                            skipPage(skipurl, skiptype, allgoodsid);
                        }
                    });
                } else {
                    banner_shouye.setVisibility(View.GONE);
                }


                LinearLayout ll_shouye_gundong = header.findViewById(R.id.ll_shouye_gundong);
                UpRollView upRollView = header.findViewById(R.id.rollview);
                // The hotspot strip shows only when there is at least one hotspot and IS_JS is
                // false. The roll views below are built from the list either way.
                ll_shouye_gundong.setVisibility(result.getData().getQbbHotspots().size() > 0 && !HttpIp.IS_JS ? View.VISIBLE : View.GONE);

                List<View> hotViews = new ArrayList<>();
                for (final ShouyeHeadEntity.DataBean.QbbHotspotsBean bean : result.getData().getQbbHotspots()) {
                    // Passing header as the parent with attach set to false gives each row proper
                    // layout params without adding it to the header.
                    View view = getActivity().getLayoutInflater().inflate(R.layout.item_text_hot, (ViewGroup) header, false);
                    TextView text_hot = view.findViewById(R.id.text_title);
                    text_hot.setText(bean.getHotspotcontent());
                    text_hot.setTextColor(getResources().getColor(R.color.black));
                    hotViews.add(view);
                }

                upRollView.setViews(hotViews);


                LinearLayout ll_qbb_image_3 = header.findViewById(R.id.ll_qbb_image_3);
                LinearLayout ll_qbb_image_4 = header.findViewById(R.id.ll_qbb_image_4);
                // When IS_JS is true the third and fourth image rows are hidden and the fifth is
                // shown; when it is false the reverse holds.
                ll_qbb_image_3.setVisibility(HttpIp.IS_JS ? View.GONE : View.VISIBLE);
                ll_qbb_image_4.setVisibility(HttpIp.IS_JS ? View.GONE : View.VISIBLE);


                // The circle advertisement is always hidden here.
                header.findViewById(R.id.image_circle_advertisement).setVisibility(View.GONE);


                LinearLayout ll_qbb_image_5 = header.findViewById(R.id.ll_qbb_image_5);
                LinearLayout ll_shouye_hot_tuijian = header.findViewById(R.id.ll_shouye_hot_tuijian);
                ll_qbb_image_5.setVisibility(HttpIp.IS_JS ? View.VISIBLE : View.GONE);
                SelectableRoundedImageView image_xinpin = header.findViewById(R.id.image_xinpin);
                SelectableRoundedImageView image_huiyuan = header.findViewById(R.id.image_huiyuan);
                SelectableRoundedImageView image_tuijian = header.findViewById(R.id.image_tuijian);
                TextView text_click_hot_tuijian = header.findViewById(R.id.text_click_hot_tuijian);
                image_xinpin.setCornerRadiiDP(6, 0, 6, 0);
                image_huiyuan.setCornerRadiiDP(0, 0, 0, 6);
                image_tuijian.setCornerRadiiDP(0, 6, 0, 0);
                // Each image gets half of the screen width minus 10dp, and the row height keeps a
                // 336 to 400 width-to-height ratio. Example: with ScreenWidth 1080 and 10dp equal
                // to 30px, ivW is 1050, half is 525 and the height is 525*400/336 = 625. Integer
                // division happens at each step, left to right.
                int ivW = App.ScreenWidth - ScreenUtil.dip2px(getActivity(), 10);
                ViewGroup.LayoutParams params = ll_shouye_hot_tuijian.getLayoutParams();
                params.height = ivW / 2 * 400 / 336;
                ll_shouye_hot_tuijian.setLayoutParams(params);

                // All four of these entries call skipPage with type 7 and empty url and id, which
                // posts the tab switch and an empty category.
                text_click_hot_tuijian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipPage("", 7, "");
                    }
                });
                image_huiyuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipPage("", 7, "");
                    }
                });
                image_xinpin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipPage("", 7, "");
                    }
                });
                image_tuijian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        skipPage("", 7, "");
                    }
                });

                View linear_shouye_01 = header.findViewById(R.id.linear_shouye_01);
                View linear_shouye_02 = header.findViewById(R.id.linear_shouye_02);
                View linear_shouye_03 = header.findViewById(R.id.linear_shouye_03);
                View linear_shouye_04 = header.findViewById(R.id.linear_shouye_04);
                View linear_shouye_05 = header.findViewById(R.id.linear_shouye_05);
                View linear_shouye_06 = header.findViewById(R.id.linear_shouye_06);
                View linear_shouye_07 = header.findViewById(R.id.linear_shouye_07);
                View linear_shouye_08 = header.findViewById(R.id.linear_shouye_08);
                View linear_shouye_09 = header.findViewById(R.id.linear_shouye_09);
                View linear_shouye_10 = header.findViewById(R.id.linear_shouye_10);
                View linear_shouye_11 = header.findViewById(R.id.linear_shouye_11);

                // One MyMainClick instance serves all eleven tiles and branches on the clicked
                // view's id.
                MyMainClick myMainClick = new MyMainClick();
                linear_shouye_01.setOnClickListener(myMainClick);
                linear_shouye_02.setOnClickListener(myMainClick);
                linear_shouye_03.setOnClickListener(myMainClick);
                linear_shouye_04.setOnClickListener(myMainClick);
                linear_shouye_05.setOnClickListener(myMainClick);
                linear_shouye_06.setOnClickListener(myMainClick);
                linear_shouye_07.setOnClickListener(myMainClick);
                linear_shouye_08.setOnClickListener(myMainClick);
                linear_shouye_09.setOnClickListener(myMainClick);
                linear_shouye_10.setOnClickListener(myMainClick);
                linear_shouye_11.setOnClickListener(myMainClick);

                // Removing the old header first keeps a refresh from stacking a second header
                // above the list.
                adapter_goods.removeAllHeaderView();
                adapter_goods.addHeaderView(header);
                // The adapter is attached only here, so the list has no adapter until the first
                // banner response reaches doWork. Later refreshes set the same adapter again.
                rv_shouye.setAdapter(adapter_goods);


                // Goods load only after the header is in place, starting again from page 1.
                load_goods(true);
            }

            @Override
            public void onFinally(JSONObject object, String status, boolean success) {
                super.onFinally(object, status, success);
                // The refresh indicator is stopped here in onFinally and also in the goods doWork.
                refreshLayout.finishRefresh(true);
            }
        }, true);
    }

    /***
     * 首页功能Click
     */
    public class MyMainClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Some tiles share a case: 01 and 08, 02 and 09, and 03 and 11 each open the same
            // screen. Any other id does nothing.
            switch (v.getId()) {
                case R.id.linear_shouye_01:  //衣橱名录
                case R.id.linear_shouye_08:
                    startActivity(YJMLActivity.class);
                    break;
                case R.id.linear_shouye_02:  //2D避障
                case R.id.linear_shouye_09:
                    startActivity(Image2DActivity.class);
                    break;
                case R.id.linear_shouye_03:  //3D避障
                case R.id.linear_shouye_11:
                    startActivity(Image3DActivity.class);
                    break;
                case R.id.linear_shouye_04:  //衣橱统计
                    startActivity(ClothCountActivity.class);
                    break;
                case R.id.linear_shouye_05:  //享去界
                    // This tile starts no activity. It posts ClickEntity(2) and then pops every
                    // activity except MainActivity, the same event that skipPage type 7 posts.
                    EventBus.getDefault().post(new ClickEntity(2));
                    ActivityStack.popAllActivityExcept(MainActivity.class);
                    break;
                case R.id.linear_shouye_06:  //我的方案
                    startActivity(ScemeActivity.class);
                    break;
                case R.id.linear_shouye_07:  //领穿社区
                    startActivity(CommunityActivity.class);
                    break;
                case R.id.linear_shouye_10:  //图像识别
                    startActivity(ImageDiscernActivity.class);
                    break;
                default:
                    break;
            }
        }
    }


    /***
     * 获取商品列表
     */
    private void load_goods(final boolean isRefresh) {
        // A refresh restarts at page 1. Load-more keeps the page value left by the last successful
        // page.
        if (isRefresh) {
            page = 1;
        }
        mRequest = NoHttp.createStringRequest(HttpIp.homeAllGoods, HttpIp.POST);

        // The body carries an empty goodsname together with page and rows.
        // RequestUtils.RequestParam turns the map into the string sent as the JSON body.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsname", "");
        map.put("page", page);
        map.put("rows", rows);
        mRequest.setDefineRequestBodyForJson(RequestUtils.RequestParam(map));

        getRequest(new CustomHttpListener<ShouyeGoodsEntity>(getActivity(), true, ShouyeGoodsEntity.class) {
            @Override
            public void doWork(final ShouyeGoodsEntity entity, String status) {
                // Stops the refresh indicator when goods arrive, because this load may have been
                // started by a pull-to-refresh.
                refreshLayout.finishRefresh(true);

                String columns = entity.getData().getColumns();
                int total = entity.getData().getPageinfo().getTotal();
                List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> datas = entity.getData().getPageinfo().getRows();
                adapter_goods.setColumns(columns);


                // page advances only when the response holds between 1 and rows items. An empty
                // page leaves it unchanged, so the next load-more asks for the same page.
                if (datas.size() > 0 && datas.size() <= rows) {
                    page++;
                }
                // A columns value of "1" switches to a single vertical list. Any other value,
                // including null, uses the two-column grid.
                if (TextUtils.equals("1", columns)) {
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rv_shouye.setLayoutManager(linearLayoutManager);
                } else if (!TextUtils.equals("1", columns)) {
                    rv_shouye.setLayoutManager(gridLayoutManager);
                }

                // A refresh replaces the list and load-more appends to it. Example: with total 25
                // and rows 10, the third page brings the count to 25 and loadMoreEnd stops further
                // requests.
                if (isRefresh) {
                    adapter_goods.setNewData(datas);
                } else {
                    adapter_goods.addData(datas);
                }

                // Load-more stops once the number of loaded items reaches total. Otherwise a
                // status of "0" counts as success, and anything else marks the load as failed.
                if (adapter_goods.getData().size() >= total) {
                    adapter_goods.loadMoreEnd();
                } else {
                    if (TextUtils.equals("0", status)) {
                        adapter_goods.loadMoreComplete();
                    } else {
                        adapter_goods.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFinally(JSONObject object, String status, boolean success) {
                super.onFinally(object, status, success);
                // A page that failed or was refused never reaches doWork: load-more may try again.
                if (!success || !"0".equals(status)) {
                    adapter_goods.loadMoreFail();
                }
            }
        }, false);
    }


    /***
     * 启动每个分类的页面
     */
    private void skipPage(final String skipurl, final int skiptype, final String allgoodsid) {
        Bundle bundle = new Bundle();
        // Type 1 opens goods detail only when an id is present, type 7 switches tabs through
        // EventBus, and type 20 opens a web page only when a url is present. Any other type, and
        // types 1 or 20 without their value, does nothing.
        if (skiptype == 1 && !TextUtils.isEmpty(allgoodsid)) {
            bundle.putString("goodsId", allgoodsid);
            startActivity(MallDetailActivity.class, bundle);
        } else if (skiptype == 7) {
            // ClickEntity(2) is the same event that MyMainClick posts for tile 05. The category
            // event follows it.
            EventBus.getDefault().post(new ClickEntity(2));
            EventBus.getDefault().post(new ClickClassifyEntity(allgoodsid));

            // post the category once more after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new ClickClassifyEntity(allgoodsid));
                }
            }, 1000);
        } else if (skiptype == 20 && !TextUtils.isEmpty(skipurl)) {
            // The url goes to WebViewActivity under load_url, and the fixed title string goes
            // under load_url_title.
            bundle.putString("load_url", skipurl);
            bundle.putString("load_url_title", "\u8be6\u60c5");
            startActivity(WebViewActivity.class, bundle);

        }
    }
}

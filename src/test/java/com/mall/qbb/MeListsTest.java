/*
 * Checks that each account list screen shows every row the server returns for the signed-in user.
 * shows compares the row count and looks for each row's key value in the list's text. After a
 * switch through radio_02, the same screen is checked against a second endpoint. The settings test
 * needs no sign-in and only inspects the intents its links start.
 */
package com.mall.qbb;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Community.CommunityActivity;
import com.mall.qbb.MyActivity.MaterialActivity;
import com.mall.qbb.MyActivity.MessageActivity;
import com.mall.qbb.MyActivity.MyCollectActivity;
import com.mall.qbb.MyActivity.MyCouponActivity;
import com.mall.qbb.MyActivity.MyCustomerActivity;
import com.mall.qbb.MyActivity.MyFootActivity;
import com.mall.qbb.MyActivity.MyWalletActivity;
import com.mall.qbb.MyActivity.ScemeActivity;
import com.mall.qbb.Setting.MySettingActivity;
import com.mall.qbb.Small.MallDetailActivity;
import com.mall.qbb.Web.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Each screen shows what the stand-in holds for the signed-in user.
 */
public class MeListsTest extends MeTest {

    @Test
    public void collectionAndFootprintsShowTheGoodsAndOpenThem() throws Exception {
        signIn(USER);
        // Goods 103's detail is fetched through the server before the lists are read, and the
        // footprint list is then compared with what the server holds.
        ask(HttpIp.goods_detail, "goodsId", 103);
        shows(start(MyCollectActivity.class), "goodsName", HttpIp.collect_list);
        Activity activity = start(MyFootActivity.class);
        RecyclerView rv = shows(activity, "goodsName", HttpIp.my_foot_list);
        // After the layout that shows performs, the first child is the first adapter row, so the
        // detail screen must receive that row's goods id.
        rv.getChildAt(0).performClick();
        assertEquals(((ShouyeGoodsAdapter) rv.getAdapter()).getData().get(0).getGoodsId(),
                started(activity, MallDetailActivity.class).getStringExtra("goodsId"));
    }

    @Test
    public void walletShowsTheBalanceAndTheRecharges() throws Exception {
        signIn(USER);
        Activity activity = start(MyWalletActivity.class);
        shows(activity, "rechargingorderid", HttpIp.wallet_chongzhi_list);
        // The line must be "余额：￥" followed by the server's balance string exactly, so any rounding
        // or reformatting fails.
        assertEquals("余额：￥" + ask(HttpIp.my_info).getJSONObject("data").getString("balance"),
                ((TextView) activity.findViewById(R.id.text_wallet)).getText().toString());
    }

    @Test
    public void couponsCustomersAndCommunityShowTheirLists() throws Exception {
        signIn(USER);
        shows(start(MyCouponActivity.class), "couponname", HttpIp.coupon_order_list);
        shows(start(MyCustomerActivity.class), "name", HttpIp.my_customer_list);
        shows(start(CommunityActivity.class), "content", HttpIp.community_list);
    }

    @Test
    public void messagesShowInTheirTabs() throws Exception {
        signIn(USER);
        MessageActivity activity = start(MessageActivity.class);
        shows(activity, "messagetitle", HttpIp.my_Message, "messagetype", "1");
        activity.findViewById(R.id.radio_02).performClick();
        shows(activity, "messagecontent", HttpIp.my_Message, "messagetype", "2");
    }

    @Test
    public void schemesAndMaterialsShowInTheirTabs() throws Exception {
        signIn(USER);
        ScemeActivity sceme = start(ScemeActivity.class);
        shows(sceme, "picturename", HttpIp.find_2d_list);
        sceme.findViewById(R.id.radio_02).performClick();
        shows(sceme, "picturename", HttpIp.find_3d_list);
        MaterialActivity material = start(MaterialActivity.class);
        shows(material, "picturename", HttpIp.query_Material_list);
        material.findViewById(R.id.radio_02).performClick();
        // The one-touch picture list is requested with an empty id.
        shows(material, "picturename", HttpIp.oneTouchPicture, "id", "");
    }

    @Test
    public void settingOpensTheAgreementPages() {
        MySettingActivity activity = start(MySettingActivity.class);
        activity.findViewById(R.id.text_setting_xieyi).performClick();
        // started consumes each intent it reads, so the second check sees the second link's
        // intent.
        assertEquals(HttpIp.user_xieyi_html, started(activity, WebViewActivity.class).getStringExtra("load_url"));
        activity.findViewById(R.id.text_setting_yinsi).performClick();
        assertEquals("隐私政策", started(activity, WebViewActivity.class).getStringExtra("load_url_title"));
    }
}

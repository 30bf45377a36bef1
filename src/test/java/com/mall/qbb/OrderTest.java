/*
 * Walks orders through creation, payment, shipping, receipt, refund and address change, mixing
 * server calls that set up or advance an order with clicks on the order screens. batch creates
 * orders under one payment id, and commit turns that id into one order id per bean. paid, order
 * and status pay for an order or read it back through the server. open builds screens directly,
 * and each screen they launch is read back in order through next or started, which consume the
 * application's queue of started intents.
 */
package com.mall.qbb;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.Adapter.OrderListAdapter;
import com.mall.base.App;
import com.mall.model.OrderListEntity;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Address.UpdateOrderAddressActivity;
import com.mall.qbb.Order.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderTest extends AppTest {

    /** 0.1 m at ￥29.0 */
    static final String CHEAP = "{\"goodsItemId\":\"1111\",\"buyNumber\":0.1}";

    /**
     * Builds a one-key body by concatenation, such as {"mallorderid":"<id>"}; the value goes in as
     * is, and callers here pass plain ids.
     */
    static JsonObject post(String url, String key, String value) {
        return post(url, "{\"" + key + "\":\"" + value + "\"}");
    }

    /** A new order, as the goods popup makes it: its payment id. */
    static String batch(String... beans) {
        // Beans are joined into a JSON array, so two CHEAP beans make two orders under the one
        // payment id returned.
        return post(HttpIp.order_queding, "[" + String.join(",", beans) + "]").getAsJsonObject("data").get("qbbMallOrderIdWx").getAsString();
    }

    static List<String> commit(String wx) {
        List<String> ids = new ArrayList<>();
        // One id per entry of mallItemQbb, in the reply's order: a batch of two beans gives two
        // ids.
        for (JsonElement o : post(HttpIp.order_commit, "mallorderidwx", wx).getAsJsonObject("data").getAsJsonArray("mallItemQbb"))
            ids.add(o.getAsJsonObject().get("mallorderid").getAsString());
        return ids;
    }

    /**
     * Creates one CHEAP order, commits it, pays it from the balance through the server and returns
     * its order id.
     */
    static String paid() {
        String wx = batch(CHEAP);
        String id = commit(wx).get(0);
        post(HttpIp.ye_order_pay, "mallorderidwx", wx);
        return id;
    }

    static JsonObject order(String id) {
        return post(HttpIp.order_my_detail, "mallorderid", id).getAsJsonObject("data");
    }

    static int status(String id) {
        return order(id).get("orderstatus").getAsInt();
    }

    /**
     * Extras come as name, value pairs, each passed as Serializable, which String, Integer and
     * Long all are; setup runs the activity to resumed and visible.
     */
    static <T extends Activity> T open(Class<T> cls, Object... extras) {
        Intent intent = new Intent(App.mInstance, cls);
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra((String) extras[i], (Serializable) extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent next(Class<?> cls) {
        // Reads the application's queue of started intents and consumes one per call, so tests
        // must read launches in the order they happened.
        Intent intent = shadowOf(App.mInstance).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T started(Class<T> cls) {
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    /** The row of the order (id or payment id); null while not listed. */
    static View find(Activity a, String id) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        List<OrderListEntity.DataBean.RowsBean> rows = ((OrderListAdapter) rv.getAdapter()).getData();
        for (int p = 0; p < rows.size(); p++)
            if (id.equals(rows.get(p).getMallorderid()) || id.equals(rows.get(p).getMallorderidwx()))
                return rv.getLayoutManager().findViewByPosition(p);
        return null;
    }

    static View row(Activity a, String id, String label) {
        // Waits until the row is present and its status text equals label, such as "待发货" once the
        // order is paid.
        waitFor(() -> find(a, id) != null && label.equals(text(find(a, id), R.id.text_order_status)));
        return find(a, id);
    }

    static View tab(MyorderActivity a, String tab, String id) {
        click(a.findViewById(R.id.radio_order), tab);
        // The "全部" tab has no status label of its own, and this file uses it only after
        // completion, so its row must read "已完成".
        return row(a, id, tab.equals("全部") ? "已完成" : tab);
    }

    static boolean click(View root, String text) {
        // Depth-first search for a visible TextView with exactly this text. performClick returns
        // false when no click listener is set, and the search then moves on to later siblings.
        // Only the view's own visibility is tested, not its parents'.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE)
            return root.performClick();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
            if (click(((ViewGroup) root).getChildAt(i), text))
                return true;
        return false;
    }

    static void dialog(String button) {
        // Retries until a dialog exists and holds the button, since the dialog can appear after
        // the click that asks for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static OrderActivity confirmScreen() {
        // A fresh one-bean batch and its bean list, as the goods popup would pass them to the
        // confirm screen.
        return open(OrderActivity.class, "mallorderidwx", batch(CHEAP), "listdata", "[" + CHEAP + "]");
    }

    static PayActivity payScreen(String wx) {
        commit(wx);
        // Drops intents queued by earlier steps, so next sees only the pay screen's launches.
        shadowOf(App.mInstance).clearNextStartedActivities();
        // allPrice is fixed at 2.9, the price of one CHEAP bean, whatever the batch holds.
        return open(PayActivity.class, "mallOrderIdWx", wx, "deadline", System.currentTimeMillis(), "allPrice", "2.9");
    }

    @Test
    public void confirmAnOrderAndPayItFromTheBalance() throws Exception {
        signIn(USER);
        OrderActivity order = confirmScreen();
        // 0.1 × ￥29.0 gives ￥2.9, and the address line must also have loaded.
        waitFor(() -> text(order, R.id.text_order_total).equals("合计：￥2.9") && text(order, R.id.text_order_address).contains("文三路100号"));
        order.findViewById(R.id.text_order_address).performClick();
        // Consuming the address screen's intent here keeps it from being read as the pay screen
        // below.
        next(UpdateOrderAddressActivity.class);
        order.findViewById(R.id.button_order_commit).performClick();
        waitFor(order::isFinishing);
        PayActivity pay = started(PayActivity.class);
        pay.findViewById(R.id.button_pay_ye).performClick();
        waitFor(pay::isFinishing);
        PayResultActivity result = started(PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.text_pay_result));
        result.findViewById(R.id.button_pay_02).performClick();
        // Rows are also matched by payment id, so the pay screen's mallOrderIdWx finds the new
        // order.
        tab(started(MyorderActivity.class), "待发货", pay.getIntent().getStringExtra("mallOrderIdWx"));
    }

    @Test
    public void aShortBalanceShowsTheServersMessage() throws Exception {
        signIn(USER);
        PayActivity pay = payScreen(batch("{\"goodsItemId\":\"1012\",\"buyNumber\":80}"));
        pay.findViewById(R.id.button_pay_ye).performClick();
        // valueOf turns a missing toast into "null", so startsWith cannot throw while waiting.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("余额不足"));
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void weChatPayEndsInFailure() throws Exception {
        signIn(USER);
        PayActivity pay = payScreen(batch(CHEAP));
        // The other pay button ends on the result screen, which must report failure.
        pay.findViewById(R.id.button_pay_wx).performClick();
        waitFor(pay::isFinishing);
        assertEquals("支付失败", text(started(PayResultActivity.class), R.id.text_pay_result));
    }

    @Test
    public void theQrPayScreenPagesAndSaves() throws Exception {
        signIn(JS_USER);
        // Storage permissions are granted on the shadow application before either save is pressed.
        shadowOf(App.mInstance).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OrderActivity order = confirmScreen();
        order.findViewById(R.id.button_order_commit).performClick();
        waitFor(order::isFinishing);
        // For this user, committing launches the QR pay screen rather than the balance pay screen.
        Intent shown = next(PayImageActivity.class);
        // The first save runs inside offline and must show the failure toast; a second screen
        // built from the same intent then loads its two pages before the save succeeds.
        offline(() -> {
            Robolectric.buildActivity(PayImageActivity.class, shown).setup().get().findViewById(R.id.button_save).performClick();
            assertEquals("报错失败", ShadowToast.getTextOfLatestToast());
        });
        PayImageActivity qr = Robolectric.buildActivity(PayImageActivity.class, shown).setup().get();
        RecyclerView pages = qr.findViewById(R.id.recyclerView);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 2);
        qr.findViewById(R.id.button_save).performClick();
        toast("保存成功");
    }

    @Test
    public void eachTabListsItsOrders() throws Exception {
        signIn(USER);
        String wx = batch(CHEAP);
        String id = commit(wx).get(0);
        // index 1 opens the screen on the tab whose rows read "待付款".
        MyorderActivity a = open(MyorderActivity.class, "index", 1);
        row(a, id, "待付款");
        // Each server call moves the order one status on, after which the matching tab is chosen
        // and the row waited for.
        post(HttpIp.ye_order_pay, "mallorderidwx", wx);
        tab(a, "待发货", id);
        post(HttpIp.order_remindshipping, "mallorderid", id);
        tab(a, "待收货", id);
        post(HttpIp.order_end, "mallorderid", id);
        tab(a, "已完成", id);
        tab(a, "全部", id);
    }

    @Test
    public void unpaidRowActions() throws Exception {
        signIn(USER);
        // Two CHEAP beans under one payment id, so paying shows 2 × 2.9 = 5.8 and cancelling
        // closes both orders.
        String wx = batch(CHEAP, CHEAP);
        List<String> ids = commit(wx);
        MyorderActivity a = open(MyorderActivity.class, "index", 1);
        View row = row(a, ids.get(0), "待付款");
        row.performClick();
        assertEquals(ids.get(0), next(OrderDetailActivity.class).getStringExtra("mallorderid"));
        click(row, "修改地址");
        assertEquals(wx, next(UpdateOrderAddressActivity.class).getStringExtra("mallOrderIdWx"));
        click(row, "付款");
        dialog("确认");
        assertEquals("5.8", next(PayActivity.class).getStringExtra("allPrice"));
        click(row, "取消订单");
        dialog("确定");
        toast("订单已关闭");
        // Cancelling from the first row must also set the second order to -1 and remove both rows.
        assertEquals(-1, status(ids.get(1)));
        assertTrue(find(a, ids.get(0)) == null && find(a, ids.get(1)) == null);
    }

    @Test
    public void theOrdersToPayTogetherListAgainWhenShownAgainOrRotated() throws Exception {
        signIn(USER);
        List<String> ids = commit(batch(CHEAP, CHEAP));
        ActivityController<MyorderActivity> screen = Robolectric.buildActivity(MyorderActivity.class,
                new Intent(App.mInstance, MyorderActivity.class).putExtra("index", 1)).setup();
        click(row(screen.get(), ids.get(0), "待付款"), "付款");
        // Waits for the pay-together dialog fragment tagged "countprice" to list both orders.
        waitFor(() -> together(screen.get()) != null && listed(together(screen.get())) == 2);
        PlayOrderdialog dialog = together(screen.get());
        // Dismissing and showing the same fragment, then recreating the activity, must each list
        // both orders again; confirming then removes the fragment.
        dialog.dismiss();
        idle();
        dialog.show(screen.get().getFragmentManager(), "countprice");
        idle();
        assertEquals(2, listed(dialog));

        screen.recreate();
        idle();
        assertEquals(2, listed(together(screen.get())));
        assertTrue(click(together(screen.get()).getDialog().getWindow().getDecorView(), "确认"));
        idle();
        assertNull(together(screen.get()));
    }

    static PlayOrderdialog together(Activity a) {
        return (PlayOrderdialog) a.getFragmentManager().findFragmentByTag("countprice");
    }

    static int listed(PlayOrderdialog dialog) {
        ListView list = dialog.getDialog().findViewById(R.id.listview_countprice);
        // A list with no adapter yet counts as 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void paidRowActions() throws Exception {
        signIn(USER);
        String id = paid();
        MyorderActivity a = open(MyorderActivity.class, "index", 2);
        View row = row(a, id, "待发货");
        // Each action's launch is consumed by next right after its click, so the intents are read
        // in order.
        click(row, "退款");
        assertEquals(id, next(RefundActivity.class).getStringExtra("mallorderid"));
        click(row, "提醒发货");
        toast("已提醒卖家，订单已发货");
        row = tab(a, "待收货", id);
        click(row, "物流查询");
        // The logistics screen must receive the order's shippingid as its code.
        assertEquals(order(id).get("shippingid").getAsString(), next(LogisticsActivity.class).getStringExtra("logisticCode"));
        click(row, "确认收货");
        dialog("确定");
        toast("确认收货成功");
        row(a, id, "已完成");
        click(tab(a, "已完成", id), "再次购买");
        // Buying again must finish the orders screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmingOneOfTwoParcelsPaidTogetherCompletesThatOneOnly() throws Exception {
        signIn(USER);
        String wx = batch(CHEAP, CHEAP);
        List<String> ids = commit(wx);
        post(HttpIp.ye_order_pay, "mallorderidwx", wx);
        // The server moves both paid orders on before the third tab opens.
        for (String id : ids)
            post(HttpIp.order_remindshipping, "mallorderid", id);
        click(row(open(MyorderActivity.class, "index", 3), ids.get(1), "待收货"), "确认收货");
        dialog("确定");
        toast("确认收货成功");
        // Only the confirmed order changes, to 0, while its sibling stays at 3.
        assertEquals(0, status(ids.get(1)));
        assertEquals(3, status(ids.get(0)));
    }

    @Test
    public void detailShowsTheOrder() throws Exception {
        signIn(USER);
        String id = commit(batch(CHEAP)).get(0);
        OrderDetailActivity a = open(OrderDetailActivity.class, "mallorderid", id);
        // (?s) lets .* span the newlines between detail lines, and the text must begin with the
        // status and id lines.
        waitFor(() -> text(a, R.id.text_order_detail).matches("(?s)订单状态：待付款\n订单编号：" + id + ".*条纹抱枕套.*文三路100号3幢201.*"));
    }

    @Test
    public void logisticsShowsTheTrace() throws Exception {
        signIn(USER);
        LogisticsActivity a = open(LogisticsActivity.class, "logisticCode", "SF1234567890", "shipperCode", "SF",
                "shipperName", "顺丰速运", "logistics_img", HttpIp.BaseIp + "images/logo.png", "logistics_name", "纯白");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Waits for all 4 trace entries and for position 1 to be bound before reading it.
        waitFor(() -> rv.getAdapter().getItemCount() == 4 && rv.findViewHolderForAdapterPosition(1) != null);
        // The header joins the logistics name and the shipper name with its code across a newline.
        assertEquals("纯白\n顺丰速运：SF1234567890", text(a, R.id.text_logistics));
        assertTrue(text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.text_address).contains("13912345678 正在派件"));
    }

    @Test
    public void refundAsksForAReasonThenRefunds() throws Exception {
        signIn(USER);
        String id = paid();
        RefundActivity a = open(RefundActivity.class, "mallorderid", id);
        // Pressed first with no reason, which must only show a toast.
        a.findViewById(R.id.button_refund).performClick();
        toast("请填写退款原因");
        ((EditText) a.findViewById(R.id.edit_refund_reason)).setText("尺寸不合适");
        a.findViewById(R.id.button_refund).performClick();
        toast("退款申请已提交，等待商家审核");
        assertEquals("尺寸不合适", order(id).get("refundreason").getAsString());
        // The reason is stored on the order, which then reads status 4.
        assertEquals(4, status(id));
    }

    @Test
    public void afterSaleListsRefunds() throws Exception {
        signIn(USER);
        String id = paid();
        // A refund requested through the server must appear in the after-sale list with its review
        // label.
        post(HttpIp.order_refund, "mallorderid", id);
        row(start(AftersaleActivity.class), id, "审核中");
    }

    @Test
    public void addressChangeMovesTheOrder() throws Exception {
        signIn(USER);
        String wx = batch(CHEAP);
        RecyclerView rv = open(UpdateOrderAddressActivity.class, "mallOrderIdWx", wx).findViewById(R.id.recyclerView);
        // Position 1 is the second address; choosing it toasts, and the batch then points at
        // address id 2.
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        assertTrue(click(rv.findViewHolderForAdapterPosition(1).itemView, "张晓(公司)  13800000001\n浙江省杭州市滨江区江南大道88号"));
        toast("收货地址已修改");
        // The order is committed only after the change, so the chosen address must carry into it.
        assertEquals(2, order(commit(wx).get(0)).getAsJsonObject("address").get("addressid").getAsInt());
    }
}

/*
 * Exercises goods browsing, cart, search, web page and goods-detail popup flows against a running
 * MainActivity and detail screens, with small static helpers shared by every test. Activities are
 * built with Robolectric; each helper that clicks something then polls the view state through
 * waitFor rather than asserting at once, because lists and totals fill in after server answers.
 * next drains the activity-start queue to find the intent a click produced, and the test builds
 * that activity itself. The popup helpers (popup, pick, total, counter) read the latest shown
 * popup's content view, so popup must run before the others. addToCart seeds the signed-in user's
 * cart directly at the server.
 */
package com.mall.qbb;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.Adapter.ShouyeGoodsAdapter;
import com.mall.model.CartEntity;
import com.mall.model.ShouyeGoodsEntity;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Order.OrderActivity;
import com.mall.qbb.Search.SearchActivity;
import com.mall.qbb.Small.MallDetailActivity;
import com.mall.qbb.Small.MallPopupWindow_JS;
import com.mall.qbb.Web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsTest extends AppTest {

    @Test
    public void theCategoryTabShowsACategoryChosenOnHome() {
        MainActivity main = home();
        banner(main, 1); // category 1
        // Advances the main looper's clock by one second before the goods list is polled.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        RecyclerView goods = main.findViewById(R.id.recyclerView);
        // The list must both hold a name and lack another, so the category filter is seen, not
        // just any loaded list.
        waitFor(() -> names(goods).contains("北欧棉麻窗帘") && !names(goods).contains("绒面沙发布"));
    }

    @Test
    public void theCartListsDeletesAndSettles() throws Exception {
        signIn(USER);
        // Two rows are seeded with widths 5.5 and 6.5; the 6.5 reappears as the quantity in the
        // spec text below.
        String a = addToCart(1011, 5.5), b = addToCart(1012, 6.5);
        // The controller is kept so the screen can be paused and resumed later without rebuilding
        // it.
        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = shell.get();
        RecyclerView cart = cart(main);
        // Needing more than one child makes sure row can find bound view holders for both ids.
        waitFor(() -> cartIds(cart).containsAll(Arrays.asList(a, b)) && cart.getChildCount() > 1);
        assertEquals("规格：浅灰色  数量：6.5", text(row(cart, b), R.id.text_cart_spec));
        assertEquals("￥468.0", text(row(cart, b), R.id.text_cart_price));

        row(cart, a).findViewById(R.id.text_cart_del).performClick();
        waitFor(() -> !cartIds(cart).contains(a));
        row(cart, b).findViewById(R.id.check_cart).performClick();
        main.findViewById(R.id.button_cart_pay).performClick();
        // The pay click does not start OrderActivity here; its intent is taken from the queue and
        // the screen is built from it below.
        Intent order = next(main, OrderActivity.class);
        assertTrue(order.getStringExtra("mallorderidwx").length() > 0);
        assertTrue(order.getStringExtra("listdata").contains("\"cartId\":\"" + b + "\""));

        // ordered and left unpaid: back on the main screen the row is gone
        OrderActivity confirm = Robolectric.buildActivity(OrderActivity.class, order).setup().get();
        confirm.findViewById(R.id.button_order_commit).performClick();
        waitFor(confirm::isFinishing);
        // Pausing and resuming the kept controller gives the cart its chance to reload without the
        // ordered row.
        shell.pause().resume();
        waitFor(() -> !cartIds(cart).contains(b));
        // added elsewhere: the cart shows it when its tab comes back
        String c = addToCart(1011, 7.5);
        main.findViewById(R.id.rb_main_check_1).performClick();
        // cart clicks the fourth tab again; the equality shows the same RecyclerView is reused, so
        // polling the old reference still watches the screen.
        assertEquals(cart, cart(main));
        waitFor(() -> cartIds(cart).contains(c));
    }

    @Test
    public void searchFindsGoodsByKeywordAndNoneForAnUnknownOne() {
        SearchActivity search = start(SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        search(search, "窗帘");
        waitFor(() -> names(list).contains("北欧棉麻窗帘"));
        // Every result, not only the first, must contain the keyword.
        for (String name : names(list))
            assertTrue(name.contains("窗帘"));

        search(search, "没有这种商品");
        waitFor(() -> names(list).isEmpty());
        // names reads the adapter's data, so it can be empty while getItemCount still counts the
        // one empty-view row.
        assertEquals(1, list.getAdapter().getItemCount()); // empty view
    }

    @Test
    public void theWebPageOpensWithItsTitle() {
        // Extras are given as key, value pairs.
        WebViewActivity web = open(WebViewActivity.class, "load_url", HttpIp.user_yinsi_html, "load_url_title", "隐私政策");

        assertEquals("隐私政策", text(web.getWindow().getDecorView(), R.id.text_toolbor_title));
        assertEquals(HttpIp.user_yinsi_html, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void goodsDetailOpensFromHome() {
        MainActivity main = home();
        RecyclerView goods = main.findViewById(R.id.recycle_shouye);
        waitFor(() -> {
            // Scrolling inside the poll retries on each check until position 1 has a bound holder.
            goods.scrollToPosition(1);
            return goods.findViewHolderForAdapterPosition(1) != null;
        });
        // Position 1 is the first goods row; position 0 is the list's header, so the data index
        // used at the name check below is 0.
        goods.findViewHolderForAdapterPosition(1).itemView.performClick();
        MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class, next(main, MallDetailActivity.class)).setup().get();

        waitFor(() -> names(goods).get(0).equals(text(detail.getWindow().getDecorView(), R.id.text_detail_name)));
    }

    @Test
    public void thePopupPricesASelection() {
        View pop = popup(detail(), R.id.text_detail_spec);
        pick(pop, R.id.mall_grid_width, 1); // 6.5米: 68 x 6.5
        total(pop, "￥442.0");
        pick(((ViewGroup) pop.findViewById(R.id.linear_detail_gongyi)).getChildAt(0), R.id.mall_pop_gridview, 0); // 韩式打孔: +10 x 6.5
        total(pop, "￥507.0");
        ViewGroup accessories = pop.findViewById(R.id.mall_pop_listview);
        // The accessory rows fill in after the width and craft picks, so the counter is read only
        // once a row exists.
        waitFor(() -> accessories.getChildCount() > 0);
        counter(accessories).getChildAt(2).performClick(); // 罗马杆 +1: +35
        total(pop, "￥542.0");

        // a spec picked again keeps its choices
        pick(pop, R.id.mall_grid_guige_title, 1);
        // Switching to the other spec resets the total to zero; switching back restores 542.0.
        total(pop, "￥0.0");
        pick(pop, R.id.mall_grid_guige_title, 0);
        total(pop, "￥542.0");
        waitFor(() -> accessories.getChildCount() > 0);
        // Child 1 of the counter shows the count raised by the child-2 click above.
        assertEquals("1", ((TextView) counter(accessories).getChildAt(1)).getText().toString());
    }

    @Test
    public void thePopupBuildsWithNoSpecs() {
        // Building the popup with an empty spec list must not throw; the test passes if the
        // constructor returns.
        new MallPopupWindow_JS(detail(), v -> {
        }, new ArrayList<>(), 0);
    }

    @Test
    public void thePopupRefusesWithoutWidthAndAtZeroTotal() {
        View pop = popup(detail(), R.id.text_detail_spec);
        pop.findViewById(R.id.button_addcart).performClick();
        // No width picked yet, so adding to the cart is refused with this toast.
        assertEquals("请选择主布宽度", ShadowToast.getTextOfLatestToast());

        pick(pop, R.id.mall_grid_width, 0);
        pop.findViewById(R.id.button_gopay).performClick(); // before the new total is in
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePopupAddsToTheCart() throws Exception {
        signIn(USER);
        View pop = popup(detail(), R.id.button_detail_cart);
        EditText width = pop.findViewById(R.id.edit_pop_js_width);
        // The field is focused so the key events dispatched by type reach it.
        width.requestFocus();
        type(width, "7.");
        settle(); // answers may cross
        type(width, "5");
        // 544.0 is 68 × 8.0, using the 68-per-metre price from the width test above.
        total(pop, "￥544.0"); // 7.5 + 0.5米
        pop.findViewById(R.id.button_sure).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        MainActivity main = start(MainActivity.class);
        RecyclerView cart = cart(main);
        // The new row carries the same 8.0 the total was priced on.
        waitFor(() -> "规格：米白色  数量：8.0".equals(text(cart.getChildAt(0), R.id.text_cart_spec)));
    }

    @Test
    public void thePopupBuysNow() throws Exception {
        signIn(USER);
        MallDetailActivity detail = detail();
        View pop = popup(detail, R.id.button_detail_buy);
        pick(pop, R.id.mall_grid_width, 3); // 8.5米
        // 68 × 8.5 = 578.0; a picked width is priced as given, with no extra half metre.
        total(pop, "￥578.0");
        pop.findViewById(R.id.button_sure).performClick();

        Intent order = next(detail, OrderActivity.class);
        assertTrue(order.getStringExtra("mallorderidwx").length() > 0);
        String posted = order.getStringExtra("listdata");
        // The posted list is a one-object JSON array whose buyNumber is the picked width.
        assertTrue(posted.startsWith("[{") && posted.endsWith("}]") && posted.contains("\"buyNumber\":8.5") && posted.contains("米白色"));
    }

    private static void search(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.edit_search)).setText(word);
        // The search runs on the button click, not while the text changes.
        search.findViewById(R.id.text_search).performClick();
    }

    private static MainActivity home() {
        MainActivity main = start(MainActivity.class);
        // The banner id appears only once the home list has bound its header, so later lookups can
        // rely on it.
        waitFor(() -> main.findViewById(R.id.banner_shouye) != null);
        return main;
    }

    private static void banner(MainActivity main, int position) {
        ViewPager banner = main.findViewById(R.id.banner_shouye);
        ((View) banner.getAdapter().instantiateItem(banner, position)).performClick();
    }

    private static RecyclerView cart(MainActivity main) {
        // Clicks the fourth tab and idles so the cart list is attached before it is looked up.
        main.findViewById(R.id.rb_main_check_4).performClick();
        idle();
        return main.findViewById(R.id.recyclerView);
    }

    private static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // An odd count throws ArrayIndexOutOfBoundsException at the last key, so extras must come
        // in pairs.
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static MallDetailActivity detail() {
        MallDetailActivity detail = open(MallDetailActivity.class, "goodsId", "101");
        // Goods 101 is loaded from the server; an empty name means the answer has not arrived.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.text_detail_name).length() > 0);
        return detail;
    }

    private static View popup(MallDetailActivity detail, int opener) {
        detail.findViewById(opener).performClick();
        // The popup is read from the application shadow as the latest one, so only one popup
        // should open per call.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Each caller starts from a zero total, so the sums in the tests are built from nothing.
        total(popup.getContentView(), "￥0.0");
        return popup.getContentView();
    }

    private static void total(View pop, String total) {
        waitFor(() -> total.equals(text(pop, R.id.text_all_price)));
    }

    private static ViewGroup counter(ViewGroup accessories) {
        // The first accessory row's counter; child 1 shows the count and child 2 is the button
        // tests click to add one.
        return accessories.getChildAt(0).findViewById(R.id.mall_number);
    }

    private static void pick(View parent, int grid, int position) {
        ((AdapterView<?>) parent.findViewById(grid)).performItemClick(null, position, position);
    }

    private static Intent next(Activity activity, Class<?> cls) {
        // A one-slot array lets the lambda hand the found intent back out.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // Intents for other classes are consumed and dropped, so a second call for the same
            // start finds nothing.
            while ((next[0] = shadowOf(activity).getNextStartedActivity()) != null)
                if (next[0].getComponent().getClassName().equals(cls.getName()))
                    return true;
            return false;
        });
        return next[0];
    }

    private static void type(EditText field, String keys) {
        // The virtual keyboard map turns each character into key events, so the field sees typed
        // keys rather than setText.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(keys.toCharArray()))
            field.dispatchKeyEvent(key);
    }

    private static String text(View root, int id) {
        // Returns null rather than throwing when the root or view is absent, so
        // constant.equals(text(...)) polls stay false until the view appears.
        TextView view = root == null ? null : root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // With no adapter yet the list is empty, so polls started before the list is wired fail
        // instead of throwing.
        if (list.getAdapter() != null)
            for (Object row : ((ShouyeGoodsAdapter) list.getAdapter()).getData())
                names.add(((ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean) row).getGoodsName());
        return names;
    }

    private static List<String> cartIds(RecyclerView cart) {
        List<String> ids = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) cart.getAdapter()).getData())
            ids.add(((CartEntity.DataBean) row).getCartId());
        return ids;
    }

    private static View row(RecyclerView cart, String cartId) {
        // The data index is used as the adapter position, so this holds only while the cart has no
        // row before its data and the row is bound.
        return cart.findViewHolderForAdapterPosition(cartIds(cart).indexOf(cartId)).itemView;
    }

    /** Adds to the user's cart at the server; the cart id. */
    private static String addToCart(int goodsItemId, double width) {
        // The body is built by concatenation; a width of 5.5 is posted as 5.5, and data.cartId is
        // read from the answer.
        return post(HttpIp.goods_insertCache, "{\"goodsItemId\":" + goodsItemId + ",\"buyNumber\":" + width + "}")
                .getAsJsonObject("data").get("cartId").getAsString();
    }
}

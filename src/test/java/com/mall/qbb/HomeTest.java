/*
 * Tests the home screen inside MainActivity: the banner, the header tiles and their target
 * screens, goods paging and refresh, a failed-page retry, the title-bar buttons and the grid or
 * list choice per signed-in user. The fields main and list are set per test by home or inline.
 * adapter, header, last and opened all read these fields. header lays the list out tall so rows
 * and the load-more footer bind, which is also what asks for further goods pages. opened and page
 * read what a click started or shows through Robolectric shadows.
 */
package com.mall.qbb;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.MotionEvent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mall.qbb.Camera.Image2DActivity;
import com.mall.qbb.Camera.Image3DActivity;
import com.mall.qbb.Camera.ImageDiscernActivity;
import com.mall.qbb.Camera.YJMLActivity;
import com.mall.qbb.Community.CommunityActivity;
import com.mall.qbb.Count.ClothCountActivity;
import com.mall.qbb.MyActivity.ScemeActivity;
import com.mall.qbb.Search.SearchActivity;
import com.mall.qbb.Small.MallDetailActivity;
import com.mall.qbb.Web.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Set per test before any helper reads it; home replaces both fields on each call.
     */
    private MainActivity main;
    private RecyclerView list;

    private BaseQuickAdapter adapter() {
        return (BaseQuickAdapter) list.getAdapter();
    }

    private View home() {
        main = start(MainActivity.class);
        list = main.findViewById(R.id.recycle_shouye);
        // The header is read only once goods data has arrived, so home returns a bound header.
        waitFor(() -> list.getAdapter() != null && adapter().getData().size() > 0);
        return header();
    }

    /** Lays the list out tall enough to bind every row; the header is its first. */
    private View header() {
        // The 6000 px height reaches the list end, so the footer binds and the next page is asked
        // for; the goods paging test relies on this.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list.getChildAt(0);
    }

    private String opened() {
        // Consumes the next started intent; null when the click started nothing.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void bannerTapsGoWhereTheirTypeSays() {
        View header = home();
        ViewPager pager = header.findViewById(R.id.banner_shouye);
        assertEquals(3, pager.getAdapter().getCount());

        page(pager, 0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("goodsId"));

        page(pager, 1).performClick();
        // Banner 1 switches to the second tab instead of starting a screen.
        assertTrue(ShellTest.checked(main, R.id.rb_main_check_2));

        page(pager, 2).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("load_url").endsWith("user_agreement.html"));
    }

    private static View page(ViewPager pager, int position) {
        // Jumps without smooth scrolling, then lays the pager out so the page whose left edge
        // equals scrollX is the one on screen.
        pager.setCurrentItem(position, false);
        idle();
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 200);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX())
                return pager.getChildAt(i);
        // Reached when no child sits at the scroll offset.
        throw new AssertionError("no page " + position);
    }

    @Test
    public void theHotspotTickerAndTilesFollowTheVariant() throws Exception {
        View header = home();
        // The default user sees the ticker and tile 3 but not tile 5; the JS_USER check below
        // expects the reverse.
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_shouye_gundong).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_qbb_image_3).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.ll_qbb_image_5).getVisibility());

        signIn(JS_USER);
        // A second home starts a fresh MainActivity after sign-in, replacing main and list.
        View js = home();
        assertEquals(View.GONE, js.findViewById(R.id.ll_shouye_gundong).getVisibility());
        assertEquals(View.GONE, js.findViewById(R.id.ll_qbb_image_3).getVisibility());
        assertEquals(View.VISIBLE, js.findViewById(R.id.ll_qbb_image_5).getVisibility());
    }

    @Test
    public void tilesOpenTheirScreens() {
        View header = home();
        int[] tiles = {R.id.linear_shouye_01, R.id.linear_shouye_02, R.id.linear_shouye_03, R.id.linear_shouye_04,
                R.id.linear_shouye_06, R.id.linear_shouye_07, R.id.linear_shouye_08, R.id.linear_shouye_09,
                R.id.linear_shouye_10, R.id.linear_shouye_11};
        // Paired by index with tiles; some screens repeat, and tile 05 is tested apart because it
        // switches tab instead.
        Class<?>[] screens = {YJMLActivity.class, Image2DActivity.class, Image3DActivity.class, ClothCountActivity.class,
                ScemeActivity.class, CommunityActivity.class, YJMLActivity.class, Image2DActivity.class,
                ImageDiscernActivity.class, Image3DActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            header.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), opened());
        }
        header.findViewById(R.id.linear_shouye_05).performClick();
        assertTrue(ShellTest.checked(main, R.id.rb_main_check_2));

        // Going back to the first tab first makes the next check show a fresh switch to tab 2.
        main.findViewById(R.id.rb_main_check_1).performClick();
        header.findViewById(R.id.image_xinpin).performClick();
        assertTrue(ShellTest.checked(main, R.id.rb_main_check_2));
    }

    @Test
    public void goodsPageUntilTotalAndRefreshFromPageOne() throws InterruptedException {
        main = start(MainActivity.class);
        list = main.findViewById(R.id.recycle_shouye);
        waitFor(() -> list.getAdapter() != null && adapter().getData().size() > 0);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // The first page holds 10 goods; laying out to the end loads a second page that brings the
        // total to 12.
        assertEquals(10, adapter().getData().size());

        header();
        waitFor(() -> adapter().getData().size() == 12);
        header();
        // After a second layout and settle the count stays 12, so no page is asked for past the
        // total.
        settle();
        assertEquals(12, adapter().getData().size());

        pull(main.findViewById(R.id.refreshLayout));
        // Refresh reloads from page one, dropping back to 10.
        waitFor(() -> adapter().getData().size() == 10);
    }

    @Test
    public void aFailedPageCanBeAskedForAgain() throws Exception {
        main = start(MainActivity.class);
        list = main.findViewById(R.id.recycle_shouye);
        waitFor(() -> list.getAdapter() != null && adapter().getData().size() > 0);
        // While offline, laying out to the footer asks for a page that fails and leaves the retry
        // text on the footer.
        offline(() -> waitFor(() -> "加载失败，点击重试".equals(((TextView) last()).getText().toString())));
        // Clicked back online, the footer retries that page and the list reaches 12.
        last().performClick();
        waitFor(() -> last() != null && adapter().getData().size() == 12);
    }

    /** The list's last row, once laid out: the load-more footer. */
    private View last() {
        // The layout pass is needed so the footer is a child before it is read.
        header();
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** A finger dragging the layout down by 400 px. */
    static void pull(View layout) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y 10, then ten moves from 50 to 410 in 40 px steps, then up at 410: a 400 px
        // drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 410; y += 40)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    @Test
    public void theTitleBarOpensCameraAndSearch() {
        home();
        main.findViewById(R.id.image_camera).performClick();
        assertEquals(ImageDiscernActivity.class.getName(), opened());
        // Idling between clicks keeps the two started intents from being read out of order.
        idle();
        main.findViewById(R.id.search_click).performClick();
        assertEquals(SearchActivity.class.getName(), opened());

        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        list.scrollToPosition(10);
        // One second lets the scroll settle before the first visible row is checked.
        shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(manager.findFirstVisibleItemPosition() > 0);
        idle();
        main.findViewById(R.id.linear_top).performClick();
        // Three seconds allows the scroll back to the top to finish.
        shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(0, manager.findFirstVisibleItemPosition());
    }

    @Test
    public void aOneColumnCompanyGetsAList() throws Exception {
        signIn(JS_USER);
        main = start(MainActivity.class);
        list = main.findViewById(R.id.recycle_shouye);
        waitFor(() -> list.getAdapter() != null && adapter().getData().size() > 0);
        // GridLayoutManager extends LinearLayoutManager, so the grid is excluded explicitly to
        // prove a plain list.
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager && !(list.getLayoutManager() instanceof GridLayoutManager));
    }
}

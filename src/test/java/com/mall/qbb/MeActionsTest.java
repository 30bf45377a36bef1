/*
 * Exercises the actions on the account screens: marking a message read, rebinding message rows,
 * withdrawing commission, deleting and renaming schemes, and signing out. A test signs in and sets
 * up data by calling the server through ask. It then acts on the screen's views, waits for the
 * screen to change, and checks the server's own answer with rows or ask. Rows are found by their
 * visible text, so the list must be laid out again after its data changes.
 */
package com.mall.qbb;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mall.Adapter.BaseMyViewHolder;
import com.mall.Adapter.MessageSysAdapter;
import com.mall.nohttp.HttpIp;
import com.mall.qbb.Login.LoginActivity;
import com.mall.qbb.MyActivity.MessageActivity;
import com.mall.qbb.MyActivity.ScemeActivity;
import com.mall.qbb.Setting.MySettingActivity;
import com.mall.qbb.Wallet.CommissionActivity;
import com.mall.utils.PreferencesUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The changes made on the "me" screens, signing out, and the rules they rest on.
 */
public class MeActionsTest extends MeTest {

    static final String PICTURE = HttpIp.BaseIp + "images/render_living.png";

    /**
     * Keeps only the number after the label and "：￥": for the text "余额：￥12.5\n可提现佣金：￥3.2" and the
     * commission label, the whole text becomes 3.2. If the label is absent the text stays whole
     * and parseDouble throws.
     */
    static double amount(TextView view, String label) {
        return Double.parseDouble(view.getText().toString().replaceAll("(?s).*" + label + "：￥([0-9.]+).*", "$1"));
    }

    @Test
    public void tappingAnUnreadMessageMarksItRead() throws Exception {
        signIn(USER);
        ask(HttpIp.my_commission_tixina, "totalamount", "0.01");
        // The tracked message is the first type-1 message the server lists, read after the
        // my_commission_tixina call.
        String id = rows(HttpIp.my_Message, "messagetype", "1").getJSONObject(0).getString("messageid");
        RecyclerView rv = list(start(MessageActivity.class));
        int at = 0;
        // Finds that message's adapter position; if the list lacks it, get throws once the index
        // passes the end.
        while (!((MessageSysAdapter) rv.getAdapter()).getData().get(at).getMessageid().equals(id))
            at++;
        View item = rv.findViewHolderForAdapterPosition(at).itemView;
        assertTrue(item.findViewById(R.id.view_readstatus).isShown());
        item.performClick();
        // The lambda cannot capture at, which the loop reassigns, so it gets this copy, which
        // never changes.
        int pos = at;
        waitFor(() -> {
            // Laying out again on each check lets the rebound row show before its unread dot is
            // tested.
            layout(rv);
            return !rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.view_readstatus).isShown();
        });
        JSONArray after = rows(HttpIp.my_Message, "messagetype", "1");
        for (int i = 0; i < after.length(); i++)
            if (after.getJSONObject(i).getString("messageid").equals(id))
                assertEquals(1, after.getJSONObject(i).getInt("readstatus"));
    }

    @Test
    public void aRowBoundAgainShowsTheIconOfItsOwnKind() throws Exception {
        signIn(USER);
        RecyclerView rv = list(start(MessageActivity.class));
        MessageSysAdapter adapter = (MessageSysAdapter) rv.getAdapter();
        int discount = 0, system = 0;
        while (adapter.getData().get(discount).getMessagekind() != MessageSysAdapter.MESSAGE_STATUS_DISCOUNT)
            discount++;
        // Positions of the first discount message and of the first message of the
        // MESSAGE_STATUS_DISINFO_SENDER kind; the list must hold both, or a loop runs past its
        // end.
        while (adapter.getData().get(system).getMessagekind() != MessageSysAdapter.MESSAGE_STATUS_DISINFO_SENDER)
            system++;
        BaseMyViewHolder row = (BaseMyViewHolder) rv.findViewHolderForAdapterPosition(discount);
        // Binding the other kind's data into the discount row's holder checks that binding sets
        // the icon for each kind rather than keeping the one the holder already shows.
        adapter.onBindViewHolder(row, system);
        ImageView icon = row.itemView.findViewById(R.id.image_message);
        assertEquals(R.drawable.ic_message_3, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withdrawingMovesCommissionWithinItToTheBalance() throws Exception {
        signIn(USER);
        CommissionActivity activity = start(CommissionActivity.class);
        RecyclerView rv = list(activity);
        int records = rv.getAdapter().getItemCount();
        TextView shown = activity.findViewById(R.id.text_wallet);
        waitFor(() -> shown.length() > 0);
        double commission = amount(shown, "可提现佣金");
        EditText edit = activity.findViewById(R.id.edit_tixian);
        View button = activity.findViewById(R.id.button_tixian);
        button.performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // One more than the shown commission, such as 4.2 when 3.2 is shown, must be refused with
        // the shortage toast.
        edit.setText(String.valueOf(commission + 1));
        button.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("可提现佣金不足"));
        edit.setText("0.01");
        button.performClick();
        // Waits for both the new record and the changed figure, since either can arrive first; the
        // figure must then be the old one less 0.01, within 1e-6 for floating-point error.
        waitFor(() -> rv.getAdapter().getItemCount() == records + 1 && amount(shown, "可提现佣金") != commission);
        assertEquals(commission - 0.01, amount(shown, "可提现佣金"), 1e-6);
        assertEquals(ask(HttpIp.my_commission).getJSONObject("data").getDouble("balance"), amount(shown, "余额"), 1e-6);
        layout(rv);
        // The newest record is the first child, and its text must match the transfer line with
        // ￥0.01.
        assertTrue(texts(rv.getChildAt(0)).matches("(?s).*佣金提现到-余额.*￥0.01.*"));
    }

    @Test
    public void choosingAndDeletingASchemeRemovesIt() throws Exception {
        signIn(USER);
        // System.nanoTime makes the name unique, so rows left by earlier runs never match.
        String name = "删除" + System.nanoTime();
        ask(HttpIp.image_2D_add, "pictureurl", PICTURE, "picturename", name);
        ScemeActivity activity = start(ScemeActivity.class);
        RecyclerView rv = list(activity);
        row(rv, name).findViewById(R.id.scheme_title).performClick();
        waitFor(() -> true);
        // In the 2D tab a title tap must open no rename dialog, unlike the 3D tab in the next
        // test.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.edit_scheme_name));
        // The toolbar's right button switches the list to choosing; delete with nothing chosen
        // only shows a toast.
        activity.findViewById(R.id.text_toolbor_right).performClick();
        activity.findViewById(R.id.button_delete).performClick();
        assertEquals("请选择要删除的方案", ShadowToast.getTextOfLatestToast());
        layout(rv);
        row(rv, name).performClick();
        activity.findViewById(R.id.button_delete).performClick();
        until(rv, name, false);
        assertFalse(rows(HttpIp.find_2d_list).toString().contains(name));
    }

    @Test
    public void renamingA3DSchemeThroughItsTitle() throws Exception {
        signIn(USER);
        String name = "旧" + System.nanoTime(), renamed = "新" + System.nanoTime();
        ask(HttpIp.image_3D_add, "pictureurl", PICTURE, "picturename", name);
        ScemeActivity activity = start(ScemeActivity.class);
        // radio_02 switches the list to 3D schemes, where the new row is.
        activity.findViewById(R.id.radio_02).performClick();
        RecyclerView rv = list(activity);
        row(rv, name).findViewById(R.id.scheme_title).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edit_scheme_name) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_scheme_name)).setText(renamed);
        dialog.findViewById(R.id.button_scheme_sure).performClick();
        until(rv, renamed, true);
        assertTrue(rows(HttpIp.find_3d_list).toString().contains(renamed));
    }

    @Test
    public void signingOutLandsOnTheLoginScreen() throws Exception {
        signIn(USER);
        MySettingActivity activity = start(MySettingActivity.class);
        activity.findViewById(R.id.button_setting_exit).performClick();
        // The token is read with an empty default, so both a removed and an emptied token pass.
        assertEquals("", PreferencesUtils.getString(activity, "qbb_token", ""));
        started(activity, LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedOutTheScreensLeadToLogin() {
        // With no sign-in in this test, the message screen must close itself and start the login
        // screen.
        MessageActivity activity = start(MessageActivity.class);
        waitFor(activity::isFinishing);
        started(activity, LoginActivity.class);
    }
}

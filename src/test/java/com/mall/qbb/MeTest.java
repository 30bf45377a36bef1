/*
 * Helpers for the account screens' tests: ask and rows call the server directly for the expected
 * data, while list, layout, texts, row and until read what a RecyclerView actually shows. Lookups
 * go by visible text, so rows must be attached, which layout forces by giving the view a large
 * fixed size. started checks the next intent an activity launched and consumes it.
 */
package com.mall.qbb;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.json.JSONArray;
import org.json.JSONObject;


import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the "me" screens' tests: the stand-in asked apart from the app; the list shown.
 */
public abstract class MeTest extends AppTest {

    /**
     * The stand-in's answer to url for the signed-in user.
     */
    static JSONObject ask(String url, Object... pairs) throws Exception {
        // Each request asks for page 1 with up to 100 rows; pairs follow as key, value in turn and
        // can override either.
        JSONObject body = new JSONObject().put("page", 1).put("rows", 100);
        for (int i = 0; i < pairs.length; i += 2)
            body.put((String) pairs[i], pairs[i + 1]);
        // The reply is parsed again from its text into an org.json object.
        return new JSONObject(post(url, body.toString()).toString());
    }

    static JSONArray rows(String url, Object... pairs) throws Exception {
        return ask(url, pairs).getJSONObject("data").getJSONArray("rows");
    }

    static RecyclerView list(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // A list that stays empty never satisfies this wait.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        layout(rv);
        return rv;
    }

    /**
     * The list shows each row of url's answer, by its key.
     */
    static RecyclerView shows(Activity activity, String key, String url, Object... pairs) throws Exception {
        JSONArray expected = rows(url, pairs);
        RecyclerView rv = list(activity);
        // Counts must match exactly, but values are then found as substrings anywhere in the list,
        // so row order is not checked.
        assertEquals(expected.length(), rv.getAdapter().getItemCount());
        for (int i = 0; i < expected.length(); i++)
            assertTrue(texts(rv).contains(expected.getJSONObject(i).getString(key)));
        return rv;
    }

    static void until(RecyclerView rv, String text, boolean shown) {
        waitFor(() -> {
            layout(rv);
            return texts(rv).contains(text) == shown;
        });
    }

    static void layout(View view) {
        // A fixed 1080 by 20000 size lets the RecyclerView attach every row that fits, so
        // getChildAt and findViewHolderForAdapterPosition see them.
        view.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(20000, EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    static String texts(View view) {
        // EditTexts and Buttons are TextViews too and count here; each text ends with a newline,
        // and a view of neither kind adds nothing.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains(text))
                return rv.getChildAt(i);
        // Only attached children are searched, so a row that has not been laid out fails here.
        throw new AssertionError(text);
    }

    static Intent started(Activity activity, Class<?> cls) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity gives null when nothing was started, so a missing launch fails
        // with a NullPointerException.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }
}

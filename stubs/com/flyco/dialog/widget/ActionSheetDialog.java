// Stands in for FlycoDialog_Lib (com.flyco.dialog.widget.ActionSheetDialog). This project's own
// small replacement, written from how the app calls it; the views are built in code.
package com.flyco.dialog.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * A sheet at the bottom of the screen: an optional title, one row per item and a separate
 * cancel row. A tap on a row goes to the {@link OnOperItemClickL}; closing the sheet after a
 * choice is up to the caller. The cancel row closes it.
 */
public class ActionSheetDialog extends Dialog {
    private final String[] items;
    private final View animateView;
    private final float density;

    private final LinearLayout root;
    private final TextView titleView;
    private final View titleDivider;
    private final ListView listView;
    private final TextView cancelView;
    private final ItemAdapter adapter = new ItemAdapter();

    private boolean titleShow = true;
    private int itemTextColor = 0xFF303030;
    private OnOperItemClickL onOperItemClickL;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items == null ? new String[0] : items;
        this.animateView = animateView;
        this.density = context.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(10);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setBackground(rounded(Color.WHITE));

        titleView = new TextView(context);
        titleView.setText("提示");
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF8F8F8F);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        titleView.setPadding(dp(10), dp(12), dp(10), dp(12));
        block.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleDivider = new View(context);
        titleDivider.setBackgroundColor(0xFFDDDDDD);
        block.addView(titleDivider, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));

        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(0xFFDDDDDD));
        listView.setDividerHeight(1);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        block.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(block, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextColor(0xFF303030);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
        cancelView.setBackground(rounded(Color.WHITE));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        cancelParams.topMargin = dp(8);
        root.addView(cancelView, cancelParams);

        setContentView(root);
        setCanceledOnTouchOutside(true);
        applyTitle();
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        this.titleShow = isTitleShow;
        applyTitle();
        return this;
    }

    public ActionSheetDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        this.itemTextColor = color;
        adapter.notifyDataSetChanged();
        return this;
    }

    /** Sets the colour of the cancel row's text. */
    public ActionSheetDialog cancelText(int color) {
        cancelView.setTextColor(color);
        return this;
    }

    /** Sets the text of the cancel row. */
    public ActionSheetDialog cancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The sheet rises from the bottom edge.
        float from = root.getHeight() > 0 ? root.getHeight() : dp(300);
        ObjectAnimator.ofFloat(root, View.TRANSLATION_Y, from, 0f).setDuration(250).start();
        if (animateView != null) {
            animateView.animate().scaleX(0.9f).scaleY(0.9f).setDuration(250).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animateView != null) {
            animateView.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        }
    }

    private void applyTitle() {
        int visibility = titleShow ? View.VISIBLE : View.GONE;
        titleView.setVisibility(visibility);
        titleDivider.setVisibility(visibility);
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(5));
        return drawable;
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView instanceof TextView
                    ? (TextView) convertView : new TextView(parent.getContext());
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
            textView.setTextColor(itemTextColor);
            textView.setText(items[position]);
            return textView;
        }
    }
}

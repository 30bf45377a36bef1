package com.mall.base;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.mall.qbb.R;
import com.mall.utils.ActivityStack;
import com.yolanda.nohttp.rest.Request;

/**
 * Base of every screen: keeps the activity stack, sends mRequest, and fills the title bar
 * (layout include_title) and the icon text (plain Unicode symbols, drawn bold).
 */
public class BaseActivity extends FragmentActivity {

    protected Request<String> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getScreenManager().popActivity(this);
        super.onDestroy();
    }

    /**
     * Sends mRequest. showDialog: show the wait dialog, which cancels the request when backed
     * out of.
     */
    public <T> void getRequest(CustomHttpListener<T> callback, boolean showDialog) {
        CallServer.getRequestInstance().add(this, mRequest, callback, showDialog);
    }

    /**
     * The title of the title bar; its back arrow closes the screen.
     */
    public void ShowTit(String title) {
        TextView tv_title = findViewById(R.id.text_toolbor_title);
        if (tv_title != null)
            tv_title.setText(title);
        View back = findViewById(R.id.text_toolbor_back);
        if (back != null) {
            setIconText((TextView) back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * For the screens that turn swiping back off: the screens here close by back only, so there is
     * nothing to turn off.
     */
    public void setSwipeBackEnable(boolean enable) {
    }

    public void setVisibility(int viewId, boolean visible) {
        setVisibility(findViewById(viewId), visible);
    }

    public void setVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) findViewById(viewId)).setImageResource(resId);
    }

    public void setIconText(int viewId) {
        setIconText((TextView) findViewById(viewId));
    }

    public void setIconText(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }
}

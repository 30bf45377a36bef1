/*
 * Gives the tab pages one way to send requests and a few view helpers. A subclass first builds
 * mRequest, then calls getRequest, which hands CallServer whatever the field holds at that moment,
 * with the host activity as context. The other methods set texts, load round pictures, show toasts
 * and start screens.
 */
package com.mall.base;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mall.nohttp.CallServer;
import com.mall.nohttp.CustomHttpListener;
import com.yolanda.nohttp.rest.Request;

/**
 * Base of the tab pages: sends mRequest with the activity as context, and fills views of the
 * page's root.
 */
public class BaseFragment extends Fragment {

    protected Request<String> mRequest;

    /**
     * This must run while the fragment is attached, because getActivity() is null before attach
     * and after detach.
     */
    public <T> void getRequest(CustomHttpListener<T> callback, boolean showDialog) {
        CallServer.getRequestInstance().add(getActivity(), mRequest, callback, showDialog);
    }

    public void setIconText(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * getView() is the root returned by onCreateView, so this throws before that view exists or
     * after it is destroyed.
     */
    public void setText(int viewId, String text) {
        ((TextView) getView().findViewById(viewId)).setText(text);
    }

    public void setCircleImageURI(ImageView imageView, String url) {
        // Glide.with(this) ties the load to the fragment's lifecycle. circleCropTransform crops
        // the picture to a circle.
        Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void setCircleImageURI(ImageView imageView, int resId) {
        Glide.with(this).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }
}

/*
 * Adapts an app HttpListener to NoHttp's OnResponseListener and adds behaviour shared by every
 * request. The constructor attaches the stored token header and, when a context is given and
 * loading is wanted, builds a wait dialog whose cancellation cancels the same request. onStart
 * shows that dialog and onFinish hides it. onSucceed passes only HTTP 200 or 304 on to the
 * callback and routes any other code into onFailed, which shows toasts before forwarding.
 */
package com.mall.nohttp;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.mall.qbb.R;
import com.mall.utils.PreferencesUtils;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.NotFoundCacheError;
import com.yolanda.nohttp.error.ParseError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.RestResponse;

import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * 回调监听
 */
public class HttpResponseListener<T> implements OnResponseListener<T> {
    /**
     * Dialog.
     */
    private CustomDialog mWaitDialog;
    private Request<?> mRequest;
    private HttpListener<T> callback;
    private boolean isLoading;
    private Context context;

    /**
     * @param context      context用来实例化dialog.
     * @param mRequest     请求对象.
     * @param httpCallback 回调对象.
     * @param canCancel    是否允许用户取消请求.
     * @param isLoading    是否显示dialog.
     */
    public HttpResponseListener(Context context, Request<?> mRequest, HttpListener<T> httpCallback, boolean canCancel, boolean isLoading) {
        this.mRequest = mRequest;
        // The token is read when the listener is built, not when the request is sent; with no
        // stored token the header carries a single space.
        this.mRequest.addHeader("token", PreferencesUtils.getString(context, "qbb_token", " "));
        // Without a context, or with isLoading false, mWaitDialog stays null, which is why onStart
        // and onFinish check it before use.
        if (context != null && isLoading) {
            mWaitDialog = new CustomDialog(context, R.style.CustomDialog);
            mWaitDialog.setContentView(R.layout.dialog_custom);
            // Replaces the non-cancellable setting made by CustomDialog's themed constructor.
            mWaitDialog.setCancelable(canCancel);
            mWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    HttpResponseListener.this.mRequest.cancel();
                }
            });
        }
        this.callback = httpCallback;
        this.isLoading = isLoading;
        this.context = context;
    }

    /**
     * 开始请求, 这里显示一个dialog.
     */
    @Override
    public void onStart(int what) {
        if (isLoading && mWaitDialog != null && !mWaitDialog.isShowing())
            mWaitDialog.show();
    }

    /**
     * 结束请求, 这里关闭dialog.
     */
    @Override
    public void onFinish(int what) {
        try {
            // Any exception from dismiss is caught and printed so it does not escape the finish
            // callback.
            if (isLoading && mWaitDialog != null && mWaitDialog.isShowing())
                mWaitDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 成功回调.
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        // 判断http状态码

        if (callback != null) {
            int responseCode = response.responseCode();
            // Example: a 500 response fails this check and goes to onFailed, while a 304 is
            // handled like a 200.
            if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                callback.onSucceed(what, response);
            } else {
                // 连接成功，服务器返回错误。
                Exception exception = new ParseError("数据错误");
                // The rebuilt response keeps the request, cache flag, headers and timing but has a
                // null result, so the callback's onFailed sees get() return null along with the
                // ParseError.
                onFailed(what, new RestResponse<T>(response.request(), response.isFromCache(), response.getHeaders(), null, response.getNetworkMillis(), exception));
            }
        }
    }

    /**
     * 失败回调.
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        Exception exception = response.getException();
        // Only these first three error types get a specific toast; the other branches do nothing
        // extra.
        if (exception instanceof NetworkError) {// 网络不好
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof TimeoutError) {// 请求超时
            Toast.makeText(context, "请求超时", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof UnKnownHostError) {// 找不到服务器
            Toast.makeText(context, "服务器异常", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof URLError) {// URL是错的
        } else if (exception instanceof NotFoundCacheError) {// 没有缓存
        } else if (exception instanceof ProtocolException) {
            // 系统不支持的默认的响应码。
        } else if (exception instanceof ParseError) {
        }
        Logger.e("请求错误了============：" + exception.getMessage());
        // Shown for every failure, so a network, timeout or unknown-host error produces two
        // toasts.
        Toast.makeText(context, "请求异常", Toast.LENGTH_SHORT).show();
        // With a null callback the failure is only logged and toasted.
        if (callback != null)
            callback.onFailed(what, response);
    }
}

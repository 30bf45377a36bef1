package com.mall.nohttp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mall.model.RequestEntity;
import com.mall.qbb.Login.LoginActivity;
import com.mall.utils.ActivityStack;
import com.mall.utils.PreferencesUtils;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * The body is read as a RequestEntity. Status "-1" (with dataClass set) sends the user to login,
 * status "0" reaches doWork, and anything else shows the message. When dataClass is null, doWork is
 * never called.
 */
public abstract class CustomHttpListener<T> implements HttpListener<String> {

    private Context context;
    private boolean isGson;
    private Class<T> dataClass;
    RequestEntity requestEntity = null;

    public abstract void doWork(T t, String status);

    public void onFinally(JSONObject json, String status, boolean success) {
    }

    public CustomHttpListener(Context context, boolean isGson, Class<T> dataClass) {
        this.context = context;
        this.isGson = isGson;
        this.dataClass = dataClass;
    }


    @Override
    public void onSucceed(int what, Response<String> response) {
        Log.e("onSucceed", "请求成功：\n" + response.get());
        boolean success = true;
        try {
            Gson gson = new Gson();
            requestEntity = gson.fromJson(response.get(), RequestEntity.class);
            if (dataClass != null && "-1".equals(requestEntity.getStatus())) {
                // Token expired: clear it and return to the login screen
                if (!ActivityStack.getScreenManager().isContainsActivity(LoginActivity.class)) {
                    PreferencesUtils.putString(context, "qbb_token", "");
                    context.startActivity(new Intent(context, LoginActivity.class));
                    ActivityStack.getScreenManager().popAllActivityExcept(LoginActivity.class);
                }
            } else if (dataClass == null || !"0".equals(requestEntity.getStatus())) {
                Toast.makeText(context, requestEntity.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                if ("0".equals(requestEntity.getStatus())) {
                    if (isGson && dataClass != null) {
                        doWork(gson.fromJson(response.get(), dataClass), requestEntity.getStatus());
                    } else {
                        // Unchecked cast: the raw body is handed over as T, so T must be String
                        // here.
                        doWork((T) response.get(), requestEntity.getStatus());
                    }
                }
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        } finally {
            try {
                if (!isGson && dataClass == null && !"0".equals(requestEntity.getStatus())) {
                    Toast.makeText(context, requestEntity.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // success is true for every HTTP success, whatever the status, unless the data
                // could not be read or doWork threw. If the body cannot be parsed at all, the
                // exception is caught and onFinally is not reached.
                onFinally(new JSONObject(response.get()), requestEntity.getStatus(), success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onFailed(int what, Response<String> response) {
        Log.i("onFailed", "请求失败：\n" + response.get());
        // HTTP failures report status "1", an empty JSON object and success false.
        onFinally(new JSONObject(), "1", false);
    }


}

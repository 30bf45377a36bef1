package com.mall.base;

import android.app.Application;
import android.util.DisplayMetrics;

import com.yolanda.nohttp.NoHttp;

/**
 * The application. mInstance is set before anything reads HttpIp, whose IS_JS is taken from the
 * preferences when that class is first initialized.
 */
public class App extends Application {

    public static App mInstance;
    /**
     * Screen size in px, read by adapters in their field initializers.
     */
    public static int ScreenWidth;
    public static int ScreenHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ScreenWidth = metrics.widthPixels;
        ScreenHeight = metrics.heightPixels;
        NoHttp.initialize(this);
    }
}

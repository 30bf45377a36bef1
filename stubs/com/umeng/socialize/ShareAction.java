// Plain stand-in for a service: Umeng share (com.umeng.socialize) hands pictures to other apps
// (WeChat and so on) through Umeng's service, which is not rebuilt here. This project's own small
// replacement, written from how the app calls it: a share reports that no share target exists.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * One share: <code>new ShareAction(activity).withMedia(image).setPlatform(p).setCallback(l).share()</code>.
 * With no share service here, share() reports onStart and then onError to the callback.
 */
public class ShareAction {
    private final Activity activity;
    private UMImage media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener listener = callback;
        final SHARE_MEDIA target = platform;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                listener.onError(target, new Throwable("没有可用的分享平台"));
            }
        });
    }
}

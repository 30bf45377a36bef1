// Plain stand-in for Umeng share (com.umeng.socialize), this project's own small replacement: a share reports that no share target exists.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/** share() reports onStart and then onError to the callback: there is no share service here. */
public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMImage media) {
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
        if (listener != null)
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onStart(target);
                listener.onError(target, new Throwable("没有可用的分享平台"));
            });
    }
}

// Plain stand-in for a service: Umeng share (com.umeng.socialize) hands pictures to other apps
// (WeChat and so on) through Umeng's service, which is not rebuilt here. This project's own small
// replacement, written from how the app calls it: a share reports that no share target exists.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Progress and outcome of a share, on the main thread.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}

// Plain stand-in for a service: Umeng share (com.umeng.socialize) hands pictures to other apps
// (WeChat and so on) through Umeng's service, which is not rebuilt here. This project's own small
// replacement, written from how the app calls it: a share reports that no share target exists.
package com.umeng.socialize.bean;

/**
 * Share targets.
 */
public enum SHARE_MEDIA {
    /** WeChat friends. */
    WEIXIN,
    /** WeChat Moments. */
    WEIXIN_CIRCLE
}

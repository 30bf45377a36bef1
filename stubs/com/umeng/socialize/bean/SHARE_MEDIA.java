// Plain stand-in for Umeng share (com.umeng.socialize), this project's own small replacement: a share reports that no share target exists.
package com.umeng.socialize.bean;

/** WeChat friends and WeChat Moments. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}

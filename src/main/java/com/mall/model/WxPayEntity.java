package com.mall.model;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Answer of a WeChat prepay order: the request the WeChat app pays, field by field.
 */
public class WxPayEntity {

    private PayReq data;

    public PayReq getData() {
        return data;
    }
}

package com.mall.model;

/**
 * The envelope every answer of the server carries: status "0" is success, "-1" an unknown or
 * expired token, anything else a refusal whose reason is in msg. Both are read as text.
 */
public class RequestEntity {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}

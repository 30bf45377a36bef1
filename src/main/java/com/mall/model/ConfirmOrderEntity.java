package com.mall.model;

/**
 * Answer of an order made from goods items: the payment order id of the new orders.
 */
public class ConfirmOrderEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qbbMallOrderIdWx;

        public String getQbbMallOrderIdWx() {
            return qbbMallOrderIdWx;
        }
    }
}

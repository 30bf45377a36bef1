package com.mall.model;

/**
 * Answer of the price of one goods item with the buyer's choices.
 */
public class GoodsAmountPriceEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double orderAmountl;

        public double getOrderAmountl() {
            return orderAmountl;
        }
    }
}

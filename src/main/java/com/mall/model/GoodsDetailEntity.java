package com.mall.model;

import java.util.List;

/**
 * One goods as its detail page shows it: picture, name, lowest price and its specs, which the
 * buy popup (MallPopupWindow_JS) offers.
 */
public class GoodsDetailEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String goodsName;
        private String goodsPictureUrl;
        private double goodsPresentPrice;
        private String goodsUnit;
        private List<CartEntity.DataBean> goodsItemQr;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPictureUrl() {
            return goodsPictureUrl;
        }

        public double getGoodsPresentPrice() {
            return goodsPresentPrice;
        }

        public String getGoodsUnit() {
            return goodsUnit;
        }

        public List<CartEntity.DataBean> getGoodsItemQr() {
            return goodsItemQr;
        }
    }
}

package com.mall.model;

import java.util.List;

/**
 * One page of the goods list of the home page (also the answer of the picture search).
 */
public class ShouyeGoodsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * "1" asks for a one-column list, anything else for the two-column grid.
         */
        private String columns;
        private PageinfoBean pageinfo;

        public String getColumns() {
            return columns;
        }

        public PageinfoBean getPageinfo() {
            return pageinfo;
        }

        public static class PageinfoBean {
            /**
             * Number of goods over all pages.
             */
            private int total;
            private List<RowsBean> rows;

            public int getTotal() {
                return total;
            }

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {
                private String goodsId;
                private String goodsName;
                private String goodsPictureUrl;
                private double goodsPresentPrice;
                private String goodsUnit;

                public String getGoodsId() {
                    return goodsId;
                }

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
            }
        }
    }
}

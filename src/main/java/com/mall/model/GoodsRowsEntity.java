package com.mall.model;

import java.util.List;

/**
 * One page of goods (the user's collection or footprints), rows as in the home goods list.
 */
public class GoodsRowsEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> rows;

        public List<ShouyeGoodsEntity.DataBean.PageinfoBean.RowsBean> getRows() {
            return rows;
        }
    }
}

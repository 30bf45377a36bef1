package com.mall.model;

import java.util.List;

/**
 * Answer of a parcel's trace: one entry per station it passed.
 */
public class LogisticsEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String acceptTime;
        private String acceptStation;

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getAcceptStation() {
            return acceptStation;
        }
    }
}

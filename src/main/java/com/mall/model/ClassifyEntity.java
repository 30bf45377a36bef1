/*
 * Carries category entries, each an id paired with a display name, in a list under data.
 */
package com.mall.model;

import java.util.List;

/**
 * The top categories, or the sub-categories of one of them.
 */
public class ClassifyEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String categoryid;
        private String categoryname;

        /**
         * Both values are stored as given, with no check for null or empty text.
         */
        public DataBean(String categoryid, String categoryname) {
            this.categoryid = categoryid;
            this.categoryname = categoryname;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public String getCategoryname() {
            return categoryname;
        }
    }
}

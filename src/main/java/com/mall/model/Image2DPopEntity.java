/*
 * Models a tree of scene categories: each top DataBean has a name and a list of QbbCategoryQrsBean
 * entries, and each of those can nest further entries of the same type. Only the nested type has
 * setters, so its id, name, children and check flag can be changed or built up after reading,
 * while the top level stays read-only.
 */
package com.mall.model;

import java.util.List;

/**
 * Answer of the scene categories: groups, each with its sub-categories.
 */
public class Image2DPopEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String categoryName;
        private List<QbbCategoryQrsBean> qbbCategoryQrs;

        public String getCategoryName() {
            return categoryName;
        }

        public List<QbbCategoryQrsBean> getQbbCategoryQrs() {
            return qbbCategoryQrs;
        }

        /**
         * A sub-category, which may have its own sub-categories. check is the user's choice; the
         * server never sends it.
         */
        public static class QbbCategoryQrsBean {
            private String categoryId;
            private String categoryName;
            /**
             * Entries of this same type nest here, so the tree may go deeper than two levels.
             */
            private List<QbbCategoryQrsBean> qbbCategoryQrs;
            /**
             * Defaults to false until setCheck is called.
             */
            private boolean check;

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public void setQbbCategoryQrs(List<QbbCategoryQrsBean> qbbCategoryQrs) {
                this.qbbCategoryQrs = qbbCategoryQrs;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}

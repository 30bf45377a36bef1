/*
 * One page of goods pictures as read from a server answer: data wraps rows, and each row carries
 * only a picture URL and its name, with no id.
 */
package com.mall.model;

import java.util.List;

/**
 * One page of goods pictures to dress a photo with.
 */
public class YJMLEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * The URL is the only value here that locates the picture.
         */
        public static class RowsBean {
            private String pictureurl;
            private String picturename;

            public String getPictureurl() {
                return pictureurl;
            }

            public String getPicturename() {
                return picturename;
            }
        }
    }
}

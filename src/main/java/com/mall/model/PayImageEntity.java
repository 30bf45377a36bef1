package com.mall.model;

import java.util.List;

/**
 * Answer of the company's payment codes: one picture (a QR code) per payment way.
 */
public class PayImageEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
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

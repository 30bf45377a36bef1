package com.mall.model;

import java.util.List;

/**
 * Answer of the overlay pictures (material) a 2D scene can be covered with.
 */
public class Image2DMaterialEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pictureurl;

        public String getPictureurl() {
            return pictureurl;
        }
    }
}

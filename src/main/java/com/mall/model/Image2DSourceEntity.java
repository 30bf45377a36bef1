package com.mall.model;

import java.util.List;

/**
 * Answer of the parts (materials) of one 2D scene; type 27 is the scene's top cover picture.
 */
public class Image2DSourceEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private int pictureId;
        private String pictureUrl;
        private String pictureName;

        public int getType() {
            return type;
        }

        public int getPictureId() {
            return pictureId;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getPictureName() {
            return pictureName;
        }
    }
}

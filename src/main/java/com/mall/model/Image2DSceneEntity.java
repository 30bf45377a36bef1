package com.mall.model;

import java.util.List;

/**
 * Answer of the 2D scene list (qbb_2D/selectScene2DByCategory): the scenes of the chosen
 * categories. data stays null when the answer carries none.
 */
public class Image2DSceneEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One scene: its id (handed on as the scene id of a render), picture and name.
     */
    public static class DataBean {
        private int pictureid;
        private String pictureurl;
        private String picturename;

        public int getPictureid() {
            return pictureid;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public String getPicturename() {
            return picturename;
        }
    }
}

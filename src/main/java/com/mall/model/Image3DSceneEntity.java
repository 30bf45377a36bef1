package com.mall.model;

import java.util.List;

/**
 * One page of 3D scenes.
 */
public class Image3DSceneEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * The scene id a render is asked for by.
             */
            private int pictureid;
            /**
             * The picture of the scene's front view.
             */
            private String front;

            public int getPictureid() {
                return pictureid;
            }

            public String getFront() {
                return front;
            }
        }
    }
}

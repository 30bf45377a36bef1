package com.mall.model;

import java.util.List;

/**
 * One page of flower positions (the patterns of goods a 2D scene can be dressed with).
 */
public class Image2DHWEntity {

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
            private String goodsId;
            private String goodsName;
            /**
             * The pattern picture's id, sent with a render.
             */
            private int pictureid;
            private String pictureurl;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getPictureid() {
                return pictureid;
            }

            public String getPictureurl() {
                return pictureurl;
            }
        }
    }
}

/*
 * One page of the user's saved pictures as read from a server answer: data wraps rows, and each
 * row holds the picture's id, URL and name. It also holds a checked flag that only the client
 * sets, through setChecked.
 */
package com.mall.model;

import java.util.List;

/**
 * One page of saved pictures (the user's schemes and material).
 */
public class Sceme2DEntity {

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
            private int pictureid;
            private String pictureurl;
            private String picturename;
            /**
             * Chosen in the list's edit mode; the server never sends it.
             */
            private boolean checked;

            public int getPictureid() {
                return pictureid;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public String getPicturename() {
                return picturename;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * The only writer of checked. A row built from the answer starts unchecked, because a
             * boolean field is false until this is called.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}

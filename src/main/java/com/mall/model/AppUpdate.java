package com.mall.model;

/**
 * Answer of the version check: the newest published app version and how to update to it.
 */
public class AppUpdate {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 no update, 1 optional, 2 forced.
         */
        private int updatestatus;
        private int appversioncode;
        private String appversionname;
        private String downloadurl;
        private String modifycontent;
        private String title;

        public int getUpdatestatus() {
            return updatestatus;
        }

        public int getAppversioncode() {
            return appversioncode;
        }

        public String getAppversionname() {
            return appversionname;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getModifycontent() {
            return modifycontent;
        }

        public String getTitle() {
            return title;
        }
    }
}

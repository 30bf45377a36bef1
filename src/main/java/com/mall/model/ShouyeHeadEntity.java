/*
 * Mirrors a nested response: a status code and message wrapping a data block that carries three
 * lists of items and one single item. Every class is a plain mutable holder whose getters return
 * exactly the object last passed to the matching setter, with no validation, copying or defaults
 * beyond Java's zero and null. CategoryPictureQrBean, BannerQrBean and AdvertisementQrBean declare
 * the same seven fields but are unrelated types, so code cannot pass one where another is
 * expected, and a field change in one must be made in the others by hand. QbbHotspotsBean has its
 * own, larger field set.
 */
package com.mall.model;

import java.util.List;

public class ShouyeHeadEntity {

    /**
     * Zero until setStatus is called; nothing here links its value to whether data or msg are
     * filled.
     */
    private int status;
    private String msg;
    /**
     * Null until setData is called, so callers should check it before reading the nested lists.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Null until setMsg is called.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean itself, so changes made to it affect this entity.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the four payload parts; each stays null until its setter runs, and an absent list is
     * null rather than empty.
     */
    public static class DataBean {
        private List<CategoryPictureQrBean> categoryPictureQr;
        private List<QbbHotspotsBean> qbbHotspots;
        private List<BannerQrBean> bannerQr;
        /**
         * A single item, unlike the three list fields beside it.
         */
        private AdvertisementQrBean advertisementQr;

        public List<CategoryPictureQrBean> getCategoryPictureQr() {
            return categoryPictureQr;
        }

        /**
         * Stores the caller's list itself, so later changes to that list are visible through the
         * getter.
         */
        public void setCategoryPictureQr(List<CategoryPictureQrBean> categoryPictureQr) {
            this.categoryPictureQr = categoryPictureQr;
        }

        public List<QbbHotspotsBean> getQbbHotspots() {
            return qbbHotspots;
        }

        public void setQbbHotspots(List<QbbHotspotsBean> qbbHotspots) {
            this.qbbHotspots = qbbHotspots;
        }

        public List<BannerQrBean> getBannerQr() {
            return bannerQr;
        }

        public void setBannerQr(List<BannerQrBean> bannerQr) {
            this.bannerQr = bannerQr;
        }

        public AdvertisementQrBean getAdvertisementQr() {
            return advertisementQr;
        }

        public void setAdvertisementQr(AdvertisementQrBean advertisementQr) {
            this.advertisementQr = advertisementQr;
        }

        /**
         * One category entry; numeric ids are ints while allgoodsid is kept as a String, so it is
         * not parsed or checked here.
         */
        public static class CategoryPictureQrBean {

            private int pictureid;
            private String allgoodsid;
            private String picturename;
            private String pictureurl;
            /**
             * Stored as a raw int; this class gives no meaning to its values and does not check
             * them.
             */
            private int skiptype;
            private String skipurl;
            private int picturekind;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
            }

            public String getAllgoodsid() {
                return allgoodsid;
            }

            public void setAllgoodsid(String allgoodsid) {
                this.allgoodsid = allgoodsid;
            }

            public String getPicturename() {
                return picturename;
            }

            public void setPicturename(String picturename) {
                this.picturename = picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }

            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }

        /**
         * One hotspot entry, with more fields than the picture beans, including three typed as
         * Object.
         */
        public static class QbbHotspotsBean {

            private int hotspotid;
            private String hotspotcontent;
            private int hotspotkind;
            private String hotspoturl;
            /**
             * companyid and createuser are long while hotspotid is int, so values wider than int
             * fit only in the long fields.
             */
            private long companyid;
            /**
             * Any int is stored; no value is treated specially by this class.
             */
            private int disableflag;
            private long createuser;
            /**
             * createtime is kept as the raw String; no date parsing happens in this class.
             */
            private String createtime;
            /**
             * These three Object fields accept any value, so readers must check the runtime type
             * before casting.
             */
            private Object updateuser;
            private Object updatetime;
            private Object version;

            /**
             * Returns zero when no value was set, as do the other int getters.
             */
            public int getHotspotid() {
                return hotspotid;
            }

            public void setHotspotid(int hotspotid) {
                this.hotspotid = hotspotid;
            }

            public String getHotspotcontent() {
                return hotspotcontent;
            }

            public void setHotspotcontent(String hotspotcontent) {
                this.hotspotcontent = hotspotcontent;
            }

            public int getHotspotkind() {
                return hotspotkind;
            }

            public void setHotspotkind(int hotspotkind) {
                this.hotspotkind = hotspotkind;
            }

            public String getHotspoturl() {
                return hotspoturl;
            }

            public void setHotspoturl(String hotspoturl) {
                this.hotspoturl = hotspoturl;
            }

            public long getCompanyid() {
                return companyid;
            }

            public void setCompanyid(long companyid) {
                this.companyid = companyid;
            }

            public int getDisableflag() {
                return disableflag;
            }

            public void setDisableflag(int disableflag) {
                this.disableflag = disableflag;
            }

            public long getCreateuser() {
                return createuser;
            }

            public void setCreateuser(long createuser) {
                this.createuser = createuser;
            }

            public String getCreatetime() {
                return createtime;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public Object getUpdateuser() {
                return updateuser;
            }

            public void setUpdateuser(Object updateuser) {
                this.updateuser = updateuser;
            }

            public Object getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(Object updatetime) {
                this.updatetime = updatetime;
            }

            public Object getVersion() {
                return version;
            }

            /**
             * Any object is stored, including null.
             */
            public void setVersion(Object version) {
                this.version = version;
            }
        }

        /**
         * Same seven fields and types as CategoryPictureQrBean; keep the two in step when changing
         * either.
         */
        public static class BannerQrBean {

            private int pictureid;
            private String allgoodsid;
            private String picturename;
            private String pictureurl;
            private int skiptype;
            private String skipurl;
            /**
             * picturekind is a plain int with no range check, as in the other two picture beans.
             */
            private int picturekind;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
            }

            public String getAllgoodsid() {
                return allgoodsid;
            }

            public void setAllgoodsid(String allgoodsid) {
                this.allgoodsid = allgoodsid;
            }

            public String getPicturename() {
                return picturename;
            }

            public void setPicturename(String picturename) {
                this.picturename = picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }

            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }

        /**
         * Same field layout again, but held as one object in DataBean rather than in a list.
         */
        public static class AdvertisementQrBean {

            /**
             * pictureid is an int, so an id beyond int range cannot be held here.
             */
            private int pictureid;
            private String allgoodsid;
            private String picturename;
            private String pictureurl;
            private int skiptype;
            private String skipurl;
            private int picturekind;

            public int getPictureid() {
                return pictureid;
            }

            public void setPictureid(int pictureid) {
                this.pictureid = pictureid;
            }

            public String getAllgoodsid() {
                return allgoodsid;
            }

            public void setAllgoodsid(String allgoodsid) {
                this.allgoodsid = allgoodsid;
            }

            public String getPicturename() {
                return picturename;
            }

            public void setPicturename(String picturename) {
                this.picturename = picturename;
            }

            public String getPictureurl() {
                return pictureurl;
            }

            public void setPictureurl(String pictureurl) {
                this.pictureurl = pictureurl;
            }

            public int getSkiptype() {
                return skiptype;
            }

            public void setSkiptype(int skiptype) {
                this.skiptype = skiptype;
            }

            public String getSkipurl() {
                return skipurl;
            }

            /**
             * Stores the string as given; null and empty are both accepted.
             */
            public void setSkipurl(String skipurl) {
                this.skipurl = skipurl;
            }

            public int getPicturekind() {
                return picturekind;
            }

            public void setPicturekind(int picturekind) {
                this.picturekind = picturekind;
            }
        }
    }
}

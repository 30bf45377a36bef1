package com.mall.model;

/**
 * Answer of the user's own data (also returned by the head picture update, whose msg is shown).
 */
public class MyInfoEntity {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Money amounts are kept as the text the server sent, so they show as sent.
     */
    public static class DataBean {
        private String invitationcode;
        private String pictureurl;
        private String name;
        private int collectionnumber;
        private int footprintnumber;
        private String balance;
        private String allcommission;

        public String getInvitationcode() {
            return invitationcode;
        }

        public String getPictureurl() {
            return pictureurl;
        }

        public String getName() {
            return name;
        }

        public int getCollectionnumber() {
            return collectionnumber;
        }

        public int getFootprintnumber() {
            return footprintnumber;
        }

        public String getBalance() {
            return balance;
        }

        public String getAllcommission() {
            return allcommission;
        }
    }
}

package com.mall.model;

import java.util.List;

/**
 * Answer of the user's delivery addresses, the default one first.
 */
public class AddressEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String addressid;
        private String name;
        private String phone;
        private String province;
        private String city;
        private String area;
        private String address;

        public String getAddressid() {
            return addressid;
        }

        /**
         * Two lines: receiver and phone, then the full address.
         */
        @Override
        public String toString() {
            return name + "  " + phone + "\n" + province + city + area + address;
        }
    }
}

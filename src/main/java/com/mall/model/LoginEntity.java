/*
 * Carries a login answer under data: a session token plus the user's id and company id, all kept
 * as strings and exposed only through getters.
 */
package com.mall.model;

/**
 * Answer of login: the session token and who signed in.
 */
public class LoginEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String userid;
        private String companyid;

        public String getToken() {
            return token;
        }

        public String getUserid() {
            return userid;
        }

        public String getCompanyid() {
            return companyid;
        }
    }
}

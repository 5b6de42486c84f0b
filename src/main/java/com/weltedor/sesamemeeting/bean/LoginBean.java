/*
 * Parsed login reply: getData gives the wrapper whose user_id and token are read back through
 * getters, with no setters.
 */
package com.weltedor.sesamemeeting.bean;

/**
 * login: the new user id and token.
 */
public class LoginBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String token;

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }
    }
}

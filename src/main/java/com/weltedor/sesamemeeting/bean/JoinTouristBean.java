package com.weltedor.sesamemeeting.bean;

/**
 * joinMeeting: the id and name of the room's host.
 */
public class JoinTouristBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * user_id and name describe the room's host, not whoever is joining.
     */
    public static class DataBean {
        private String user_id;
        private String name;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }
    }
}

package com.weltedor.sesamemeeting.bean;

/**
 * userInfo: name, head photo and meeting_number, the room password the host passes on.
 */
public class UserinfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String head_photo;
        /**
         * Despite the name, this holds the room password the host passes on, not a room number.
         */
        private String meeting_number;

        public String getName() {
            return name;
        }

        public String getHead_photo() {
            return head_photo;
        }

        public String getMeeting_number() {
            return meeting_number;
        }
    }
}

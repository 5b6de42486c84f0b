/*
 * Holds the parsed getUserInfo reply as a data wrapper with getters only, so its values come from
 * whatever parses the reply.
 */
package com.weltedor.sesamemeeting.bean;

/**
 * getUserInfo: name, head photo and the camera/microphone defaults (0 off, 1 on).
 */
public class GetInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String head_photo;
        /**
         * Both switches are ints, so any number the reply sends is passed through unchanged.
         */
        private int camera_switch;
        private int mike_switch;

        public String getName() {
            return name;
        }

        public String getHead_photo() {
            return head_photo;
        }

        public int getCamera_switch() {
            return camera_switch;
        }

        public int getMike_switch() {
            return mike_switch;
        }
    }
}

package com.weltedor.sesamemeeting.bean;

/**
 * setView, cameraSwitch, mikeSwitch: the account's camera and microphone defaults (0 off, 1 on).
 */
public class SetviewBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Three requests share this shape, so a change here affects setView, cameraSwitch and
     * mikeSwitch alike.
     */
    public static class DataBean {
        private int camera_switch;
        private int mike_switch;

        public int getCamera_switch() {
            return camera_switch;
        }

        public int getMike_switch() {
            return mike_switch;
        }
    }
}

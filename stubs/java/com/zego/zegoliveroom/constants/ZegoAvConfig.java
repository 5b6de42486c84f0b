// Stand-in for the Zego SDK's class ZegoAvConfig, written from the app's calls (MyApp, VideoTalkActivity).
// Presets 0 (lowest) to 5 (highest) pick a resolution, frame rate and bitrate of this stand-in's own table.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    private static final int[][] PRESETS = { // width, height, fps, bitrate
            {180, 320, 15, 300000}, {270, 480, 15, 400000}, {360, 640, 15, 600000},
            {540, 960, 15, 1200000}, {720, 1280, 15, 1500000}, {1080, 1920, 15, 3000000}};
    private int encodeWidth, encodeHeight, captureWidth, captureHeight, fps, bitrate;

    public ZegoAvConfig(int preset) {
        if (preset < 0 || preset >= PRESETS.length) throw new IllegalArgumentException("preset " + preset);
        int[] p = PRESETS[preset];
        encodeWidth = captureWidth = p[0];
        encodeHeight = captureHeight = p[1];
        fps = p[2];
        bitrate = p[3];
    }

    public void setVideoBitrate(int bitrate) { this.bitrate = bitrate; }

    public void setVideoFPS(int fps) { this.fps = fps; }

    public void setVideoEncodeResolution(int width, int height) { encodeWidth = width; encodeHeight = height; }

    public void setVideoCaptureResolution(int width, int height) { captureWidth = width; captureHeight = height; }

    @Override
    public String toString() {
        return "ZegoAvConfig{encode=" + encodeWidth + "x" + encodeHeight + ", capture=" + captureWidth + "x"
                + captureHeight + ", fps=" + fps + ", bitrate=" + bitrate + "}";
    }
}

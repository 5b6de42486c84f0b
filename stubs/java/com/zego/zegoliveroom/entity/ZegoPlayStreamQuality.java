// Stand-in for the Zego SDK's class ZegoPlayStreamQuality, written from the app's calls (EntityConversion, VideoTalkActivity).
package com.zego.zegoliveroom.entity;

public class ZegoPlayStreamQuality {
    public int quality, rtt, pktLostRate, width, height;
    public double vnetFps, anetFps, vkbps;
    public boolean isHardwareVdec;
}

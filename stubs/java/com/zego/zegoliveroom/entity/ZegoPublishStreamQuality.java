// Stand-in for the Zego SDK's class ZegoPublishStreamQuality, written from the app's calls (EntityConversion).
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
    public int quality, rtt, pktLostRate, width, height;
    public double vnetFps, anetFps, vkbps;
}

// Stand-in for the Zego SDK's class ZegoStreamInfo, written from the app's calls.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
    public String streamID;
    public String userID;
    public String userName;
    public String extraInfo;
}

// Stand-in for the Zego SDK's class ZegoMixStreamInfo, written from the app's calls: one input stream of a mix and its place.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamInfo {
    public String streamID;
    public int contentControl, soundLevelID, left, top, right, bottom;
}

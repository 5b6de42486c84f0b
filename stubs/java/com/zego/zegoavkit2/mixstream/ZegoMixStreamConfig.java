// Stand-in for the Zego SDK's class ZegoMixStreamConfig, written from the app's calls (ZGMixStreamDemo): a mix's output stream id and its inputs.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamConfig {
    public String outputStream;
    public ZegoMixStreamInfo[] inputStreamList;
}

// Stand-in for the Zego SDK's interface IZegoMixStreamCallback, written from the app's calls (ZGMixStreamDemo).
package com.zego.zegoavkit2.mixstream;

public interface IZegoMixStreamCallback {
    /** errorCode 0: the mix runs with the given inputs; else it has no input or an input is not published. */
    void onMixStreamConfigUpdate(int errorCode, String mixStreamId);
}

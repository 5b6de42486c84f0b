// Stand-in for the Zego SDK's interface IZegoLivePlayerCallback2, written from the app's calls.
// A player callback set through ZegoLiveRoom.setZegoLivePlayerCallback that also implements this gets these too.
package com.zego.zegoliveroom.callback;

public interface IZegoLivePlayerCallback2 {
    /** status 1: the publisher's camera is off, 0: on. */
    void onRemoteCameraStatusUpdate(String streamId, int status);
    /** status 1: the publisher's mic is off, 0: on. */
    void onRemoteMicStatusUpdate(String streamId, int status);
    void onRecvRemoteAudioFirstFrame(String streamId);
    void onRecvRemoteVideoFirstFrame(String streamId);
    void onRenderRemoteVideoFirstFrame(String streamId);
}

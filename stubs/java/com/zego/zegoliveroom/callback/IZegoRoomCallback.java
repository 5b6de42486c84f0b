// Stand-in for the Zego SDK's interface IZegoRoomCallback, written from the app's calls.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoRoomCallback {
    void onKickOut(int reason, String roomId);
    void onDisconnect(int errorCode, String roomId);
    void onReconnect(int errorCode, String roomId);
    void onTempBroken(int errorCode, String roomId);
    /** type 2001: streams added, 2002: streams removed. */
    void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomId);
    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomId);
    void onRecvCustomCommand(String userId, String userName, String content, String roomId);
}

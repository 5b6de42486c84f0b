// Stand-in for the Zego SDK's interface IZegoLivePublisherCallback, written from the app's calls.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> info);
    void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);
    void onMixStreamConfigUpdate(int errorCode, String mixStreamId, HashMap<String, Object> info);
    AuxData onAuxCallback(int dataLen);
    void onCaptureVideoSizeChangedTo(int width, int height);
    void onCaptureVideoFirstFrame();
    void onCaptureAudioFirstFrame();
    void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality);
}

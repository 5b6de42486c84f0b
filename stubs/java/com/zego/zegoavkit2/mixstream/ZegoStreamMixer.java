// Stand-in for the Zego SDK's class ZegoStreamMixer, written from the app's calls (ZGMixStreamDemo).
// Mixes are kept per output stream id for the whole process (the real service keeps them); nothing is rendered.
package com.zego.zegoavkit2.mixstream;

import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZegoStreamMixer {
    private static final int ERROR_NO_INPUT = 151, ERROR_STREAM_NOT_PUBLISHED = 150;
    private static final Map<String, List<String>> MIXES = new HashMap<>();
    private volatile IZegoMixStreamCallback callback;

    public void setMixStreamCallback(IZegoMixStreamCallback callback) { this.callback = callback; }

    /**
     * Starts or updates the mix config.outputStream with config.inputStreamList. Answers the callback on the main
     * looper: 0 when every input is published somewhere (the mix is kept), else non-zero (no mix is kept).
     */
    public boolean mixStream(ZegoMixStreamConfig config, int seq) {
        if (config == null || config.outputStream == null) return false;
        String id = config.outputStream;
        List<String> inputs = new ArrayList<>();
        int code = 0;
        if (config.inputStreamList != null) {
            for (ZegoMixStreamInfo info : config.inputStreamList) {
                if (info == null) continue;
                inputs.add(info.streamID);
                if (!ZegoLiveRoom.isStreamPublished(info.streamID)) code = ERROR_STREAM_NOT_PUBLISHED;
            }
        }
        if (inputs.isEmpty()) code = ERROR_NO_INPUT;
        synchronized (MIXES) {
            if (code == 0) MIXES.put(id, inputs);
            else MIXES.remove(id);
        }
        final int result = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            IZegoMixStreamCallback cb = callback;
            if (cb != null) cb.onMixStreamConfigUpdate(result, id);
        });
        return true;
    }

    /** Removes the mix; false if there was none. No callback. */
    public boolean stopMixStream(String mixStreamId) {
        synchronized (MIXES) { return MIXES.remove(mixStreamId) != null; }
    }
}

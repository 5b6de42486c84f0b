package com.weltedor.sesamemeeting.view;

import com.zego.zegoavkit2.mixstream.ZegoMixStreamConfig;
import com.zego.zegoavkit2.mixstream.ZegoMixStreamInfo;
import com.zego.zegoavkit2.mixstream.ZegoStreamMixer;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The host's recording mix: queues the layouts of published streams and mixes them under one mix
 * stream id. The mixer's answers reach the MixStreamCallback on the main thread.
 */
public class ZGMixStreamDemo {
    public interface MixStreamCallback {
        void onSoundLevelInMixStream(long soundLevelId, long soundLevel);

        void onMixStreamCallback(int errorCode, String mixStreamId);
    }

    private static final ZGMixStreamDemo INSTANCE = new ZGMixStreamDemo();
    private final ZegoStreamMixer mixer = new ZegoStreamMixer();
    private final List<ZegoMixStreamInfo> mixStreamInfos = new ArrayList<>();
    /**
     * Volatile because the mixer's answer reads it outside the lock. The callback is copied into a
     * local so that a concurrent change cannot null it between the check and the call.
     */
    private volatile MixStreamCallback callback;
    /**
     * Non-null only while a mix runs; prepareMixStreamInfo uses it to push layout changes at once.
     */
    private String runningMixStreamId;
    /**
     * Incremented for each mix request, so every request carries its own sequence number.
     */
    private int seq;

    private ZGMixStreamDemo() {
        mixer.setMixStreamCallback((errorCode, mixStreamId) -> {
            MixStreamCallback cb = callback;
            if (cb != null) cb.onMixStreamCallback(errorCode, mixStreamId);
        });
    }

    public static ZGMixStreamDemo sharedInstance() {
        return INSTANCE;
    }

    public void setMixStreamCallback(MixStreamCallback callback) {
        this.callback = callback;
    }

    /** Queues a published stream's layout, replacing one with the same stream id; a running mix is updated. */
    public synchronized void prepareMixStreamInfo(ZegoMixStreamInfo info) {
        if (info == null) return;
        // Removing first lets a re-published stream replace its old layout instead of appearing
        // twice.
        remove(info.streamID);
        mixStreamInfos.add(info);
        if (runningMixStreamId != null) mix(runningMixStreamId);
    }

    /** Mixes the queued streams under mixStreamId. */
    public synchronized void startMixStream(String mixStreamId) {
        runningMixStreamId = mixStreamId;
        mix(mixStreamId);
    }

    /** Stops the mix and empties the queue (the next meeting queues its own streams). */
    public synchronized void stopMixStream(String mixStreamId) {
        // A null or different id leaves the running mix alone, but the queue is still cleared.
        if (mixStreamId != null && mixStreamId.equals(runningMixStreamId)) {
            mixer.stopMixStream(mixStreamId);
            runningMixStreamId = null;
        }
        mixStreamInfos.clear();
    }

    /** Drops these streams from the queue and updates the running mix (stopping it when nothing is left). */
    public synchronized void handleMixStreamDeleted(ZegoStreamInfo[] streams, String mixStreamId) {
        boolean changed = false;
        for (int i = 0; streams != null && i < streams.length; i++) {
            if (streams[i] != null) changed |= remove(streams[i].streamID);
        }
        // With nothing removed, or a different mix id, there is nothing to resend.
        if (!changed || mixStreamId == null || !mixStreamId.equals(runningMixStreamId)) return;
        if (mixStreamInfos.isEmpty()) {
            mixer.stopMixStream(mixStreamId);
            runningMixStreamId = null;
        } else {
            mix(mixStreamId);
        }
    }

    private void mix(String mixStreamId) {
        ZegoMixStreamConfig config = new ZegoMixStreamConfig();
        config.outputStream = mixStreamId;
        // This is a snapshot: later queue changes reach the mixer only through another mix call.
        config.inputStreamList = mixStreamInfos.toArray(new ZegoMixStreamInfo[0]);
        mixer.mixStream(config, ++seq);
    }

    private boolean remove(String streamId) {
        boolean removed = false;
        for (Iterator<ZegoMixStreamInfo> it = mixStreamInfos.iterator(); it.hasNext(); ) {
            ZegoMixStreamInfo info = it.next();
            // Null ids match each other, so a stream without an id can still be removed.
            if (streamId == null ? info.streamID == null : streamId.equals(info.streamID)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}

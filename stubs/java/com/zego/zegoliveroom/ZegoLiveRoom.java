// Stand-in for the Zego SDK's class ZegoLiveRoom, written from the app's calls: a working in-process live room, nothing rendered.
// Rooms are shared by every instance in the process (a static registry keyed by room id); callbacks arrive on the main looper.
// The static user of setUser is captured per instance at loginRoom, so a test can setUser(B), log a new instance in, then set the user back.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZegoLiveRoom {
    public interface SDKContext {
        String getLogPath();
        Application getAppContext();
        String getSoFullPath();
    }

    private static final int STREAM_ADDED = 2001, STREAM_DELETED = 2002;
    /** Room id -> members; every access holds the lock of ROOMS. */
    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static SDKContext sdkContext;
    private static String currentUserId, currentUserName;

    private String userId, userName, roomId;
    private String publishStreamId;
    private boolean cameraOn = true, micOn = true;
    /** Streams this instance plays -> whether their audio is active. */
    private final Map<String, Boolean> played = new HashMap<>();
    private volatile IZegoRoomCallback roomCallback;
    private volatile IZegoLivePublisherCallback publisherCallback;
    private volatile IZegoLivePlayerCallback playerCallback;

    public static void setSDKContext(SDKContext context) { sdkContext = context; }

    public static boolean setUser(String userId, String userName) {
        currentUserId = userId;
        currentUserName = userName;
        return true;
    }

    /**
     * Ignored here; the Zego SDK uses this call to require hardware encoding.
     */
    public static void requireHardwareEncoder(boolean require) { }

    /**
     * Ignored here; the Zego SDK uses this call to require hardware decoding.
     */
    public static void requireHardwareDecoder(boolean require) { }

    /**
     * Ignored here; in the Zego SDK this switches between its test and formal environments.
     */
    public static void setTestEnv(boolean testEnv) { }

    public static void setBusinessType(int type) { }

    /** The stand-in's own link to its mixer: whether any instance in the process publishes this stream. */
    public static boolean isStreamPublished(String streamId) {
        synchronized (ROOMS) {
            for (List<ZegoLiveRoom> members : ROOMS.values())
                for (ZegoLiveRoom m : members) if (streamId != null && streamId.equals(m.publishStreamId)) return true;
        }
        return false;
    }

    /** No credentials are checked. */
    public boolean initSDK(long appId, byte[] signKey) { return true; }

    public boolean unInitSDK() {
        logoutRoom();
        return true;
    }

    public void setLatencyMode(int mode) { }

    /**
     * Only checks for null; the Zego SDK applies the resolution, frame rate and bitrate to capture
     * and encoding.
     */
    public boolean setAVConfig(ZegoAvConfig config) { return config != null; }

    public void setZegoRoomCallback(IZegoRoomCallback callback) { roomCallback = callback; }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) { publisherCallback = callback; }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) { playerCallback = callback; }

    /** Joins the room (leaving any other) as the current setUser user; answers 0 and the streams the others publish there. */
    public boolean loginRoom(String roomId, String roomName, int role, IZegoLoginCompletionCallback callback) {
        if (roomId == null) return false;
        logoutRoom();
        List<ZegoStreamInfo> streams = new ArrayList<>();
        synchronized (ROOMS) {
            userId = currentUserId;
            userName = currentUserName;
            this.roomId = roomId;
            List<ZegoLiveRoom> members = ROOMS.get(roomId);
            if (members == null) ROOMS.put(roomId, members = new ArrayList<>());
            for (ZegoLiveRoom m : members) if (m.publishStreamId != null) streams.add(m.streamInfo());
            members.add(this);
        }
        ZegoStreamInfo[] list = streams.toArray(new ZegoStreamInfo[0]);
        if (callback != null) post(() -> callback.onLoginCompletion(0, list));
        return true;
    }

    /** Leaves the room; a stream being published ends and the others are told (2002). */
    public boolean logoutRoom() {
        stopPublishing();
        synchronized (ROOMS) {
            if (roomId != null) {
                List<ZegoLiveRoom> members = ROOMS.get(roomId);
                if (members != null) {
                    members.remove(this);
                    if (members.isEmpty()) ROOMS.remove(roomId);
                }
            }
            roomId = null;
            played.clear();
        }
        return true;
    }

    public boolean setPreviewView(TextureView view) { return true; }

    public boolean setPreviewViewMode(int mode) { return true; }

    /**
     * Preview calls only return true here; the Zego SDK shows the local camera capture in the view
     * given to setPreviewView.
     */
    public boolean startPreview() { return true; }

    public boolean stopPreview() { return true; }

    /** Needs a logged-in room; answers onPublishStateUpdate(0, ...) and tells the room's others 2001. */
    public boolean startPublishing(String streamId, String title, int flag) {
        if (streamId == null) return false;
        synchronized (ROOMS) {
            if (roomId == null) return false;
            if (publishStreamId != null && !publishStreamId.equals(streamId)) stopPublishing();
            publishStreamId = streamId;
            tellOthers(STREAM_ADDED);
        }
        HashMap<String, Object> info = new HashMap<>();
        info.put("streamID", streamId);
        post(() -> {
            IZegoLivePublisherCallback cb = publisherCallback;
            if (cb != null) cb.onPublishStateUpdate(0, streamId, info);
        });
        return true;
    }

    public boolean stopPublishing() {
        synchronized (ROOMS) {
            if (publishStreamId == null) return false;
            if (roomId != null) tellOthers(STREAM_DELETED);
            publishStreamId = null;
        }
        return true;
    }

    /** Plays a stream; answers onPlayStateUpdate (0 if it is published in the room) and the publisher's camera/mic if off. */
    public boolean startPlayingStream(String streamId, TextureView view) {
        if (streamId == null) return false;
        ZegoLiveRoom publisher;
        synchronized (ROOMS) {
            played.put(streamId, true);
            publisher = publisherInRoom(streamId);
        }
        boolean cameraOff = publisher != null && !publisher.cameraOn, micOff = publisher != null && !publisher.micOn;
        int state = publisher != null ? 0 : 1;
        post(() -> {
            IZegoLivePlayerCallback cb = playerCallback;
            if (cb == null) return;
            cb.onPlayStateUpdate(state, streamId);
            if (cb instanceof IZegoLivePlayerCallback2) {
                if (cameraOff) ((IZegoLivePlayerCallback2) cb).onRemoteCameraStatusUpdate(streamId, 1);
                if (micOff) ((IZegoLivePlayerCallback2) cb).onRemoteMicStatusUpdate(streamId, 1);
            }
        });
        return true;
    }

    public boolean stopPlayingStream(String streamId) {
        synchronized (ROOMS) { return played.remove(streamId) != null; }
    }

    public boolean updatePlayView(String streamId, TextureView view) {
        synchronized (ROOMS) { return played.containsKey(streamId); }
    }

    /**
     * Ignored here; the Zego SDK uses this call to set how the played stream's video fills its
     * view.
     */
    public boolean setViewMode(int mode, String streamId) { return true; }

    public boolean activateVideoPlayStream(String streamId, boolean active, int videoLayer) {
        synchronized (ROOMS) { return played.containsKey(streamId); }
    }

    public boolean activateAudioPlayStream(String streamId, boolean active) {
        synchronized (ROOMS) {
            if (!played.containsKey(streamId)) return false;
            played.put(streamId, active);
            return true;
        }
    }

    public boolean enableMic(boolean enable) {
        if (micOn != enable) {
            micOn = enable;
            tellPlayers(false, enable ? 0 : 1);
        }
        return true;
    }

    /** A change reaches every instance playing this instance's stream as onRemoteCameraStatusUpdate(stream, 1 off / 0 on). */
    public boolean enableCamera(boolean enable) {
        if (cameraOn != enable) {
            cameraOn = enable;
            tellPlayers(true, enable ? 0 : 1);
        }
        return true;
    }

    /**
     * Only returns true; in the Zego SDK this turns the playback sound on or off.
     */
    public boolean enableSpeaker(boolean enable) { return true; }

    /**
     * Only returns true; the Zego SDK switches between the front and rear cameras here.
     */
    public boolean setFrontCam(boolean front) { return true; }

    public boolean setVideoMirrorMode(int mode, int channelIndex) { return true; }

    /**
     * Ignored here; the Zego SDK pauses the given audio or video module.
     */
    public void pauseModule(int moduleType) { }

    public void resumeModule(int moduleType) { }

    /**
     * Only returns true; the Zego SDK sends this answer back to the user who asked to join live.
     */
    public boolean respondJoinLiveReq(int seq, int result) { return true; }

    // ---- stand-in internals ----

    private ZegoStreamInfo streamInfo() {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = publishStreamId;
        info.userID = userId;
        info.userName = userName;
        info.extraInfo = "";
        return info;
    }

    /** Holds ROOMS: tells every other member of this room that this instance's stream came or went. */
    private void tellOthers(int type) {
        String room = roomId;
        for (ZegoLiveRoom m : new ArrayList<>(ROOMS.get(room))) {
            if (m == this) continue;
            ZegoStreamInfo[] list = {streamInfo()};
            post(() -> {
                IZegoRoomCallback cb = m.roomCallback;
                boolean inRoom;
                synchronized (ROOMS) { inRoom = room.equals(m.roomId); }
                if (cb != null && inRoom) cb.onStreamUpdated(type, list, room);
            });
        }
    }

    private void tellPlayers(boolean camera, int status) {
        synchronized (ROOMS) {
            String streamId = publishStreamId;
            if (streamId == null || roomId == null) return;
            for (ZegoLiveRoom m : ROOMS.get(roomId)) {
                if (m == this || !m.played.containsKey(streamId)) continue;
                post(() -> {
                    IZegoLivePlayerCallback cb = m.playerCallback;
                    if (!(cb instanceof IZegoLivePlayerCallback2)) return;
                    if (camera) ((IZegoLivePlayerCallback2) cb).onRemoteCameraStatusUpdate(streamId, status);
                    else ((IZegoLivePlayerCallback2) cb).onRemoteMicStatusUpdate(streamId, status);
                });
            }
        }
    }

    private ZegoLiveRoom publisherInRoom(String streamId) {
        if (roomId == null) return null;
        for (ZegoLiveRoom m : ROOMS.get(roomId)) if (streamId.equals(m.publishStreamId)) return m;
        return null;
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}

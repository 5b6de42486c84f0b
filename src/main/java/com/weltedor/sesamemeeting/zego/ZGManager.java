/*
 * Creates one ZegoLiveRoom on the first api() call and returns that same object afterwards. api()
 * is synchronized, so two concurrent first calls cannot build two rooms.
 */
package com.weltedor.sesamemeeting.zego;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Keeps the app's one ZegoLiveRoom, made on first use.
 */
public class ZGManager {
    private static final ZGManager INSTANCE = new ZGManager();
    private ZegoLiveRoom liveRoom;

    private ZGManager() {
    }

    public static ZGManager sharedInstance() {
        return INSTANCE;
    }

    public synchronized ZegoLiveRoom api() {
        if (liveRoom == null) {
            liveRoom = new ZegoLiveRoom();
        }
        return liveRoom;
    }
}

package com.weltedor.sesamemeeting.zego;

import android.app.Application;

import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Sets the live room's user and SDK context.
 */
public class ZGBaseHelper {
    private static final ZGBaseHelper INSTANCE = new ZGBaseHelper();

    private ZGBaseHelper() {
    }

    public static ZGBaseHelper sharedInstance() {
        return INSTANCE;
    }

    /**
     * Sets the user that the next loginRoom uses and the SDK context (log path, .so path, application).
     * The log file size is taken for the real SDK's sake; nothing here writes a log.
     */
    public boolean setSDKContextEx(String userId, String userName, final String logPath, final String soFullPath,
                                   long logFileSize, final Application app) {
        // Must come before loginRoom, since the next login uses the user set here.
        ZegoLiveRoom.setUser(userId, userName);
        // The context returns the values captured at this call; calling again replaces them all.
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContext() {
            @Override
            public String getLogPath() {
                return logPath;
            }

            @Override
            public Application getAppContext() {
                return app;
            }

            @Override
            public String getSoFullPath() {
                return soFullPath;
            }
        });
        // Always true; nothing here reports a failure.
        return true;
    }
}

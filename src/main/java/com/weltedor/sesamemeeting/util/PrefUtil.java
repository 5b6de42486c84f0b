package com.weltedor.sesamemeeting.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltedor.sesamemeeting.MyApp;

/**
 * The live-room settings, in a preferences file of their own. The defaults take the preset path:
 * flavor 0, quality preset 3, no hardware codec, no test environment, business type 0.
 */
public class PrefUtil {
    /**
     * Kept apart from the app's other preferences; renaming the file loses every stored setting.
     */
    private static final String FILE = "zego_settings";
    /**
     * Holds no state, so one instance serves all callers.
     */
    private static final PrefUtil INSTANCE = new PrefUtil();

    private PrefUtil() {
    }

    public static PrefUtil getInstance() {
        return INSTANCE;
    }

    // Read on each call: the application (and so the file) may change between runs in one process.
    private SharedPreferences prefs() {
        return MyApp.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean getHardwareEncode() {
        return prefs().getBoolean("hardware_encode", false);
    }

    public boolean getHardwareDecode() {
        return prefs().getBoolean("hardware_decode", false);
    }

    /**
     * Reads the key test_env; anything that writes this setting must use that same key.
     */
    public boolean getTestEncode() {
        return prefs().getBoolean("test_env", false);
    }

    public int getCurrentAppFlavor() {
        return prefs().getInt("app_flavor", 0);
    }

    public long getAppId() {
        return prefs().getLong("app_id", 0L);
    }

    /**
     * Returns an empty string, not null, when nothing has been stored.
     */
    public String getAppSignKey() {
        return prefs().getString("app_sign_key", "");
    }

    public void setAppWebRtc(boolean webRtc) {
        prefs().edit().putBoolean("app_web_rtc", webRtc).apply();
    }

    public int getBusinessType() {
        return prefs().getInt("business_type", 0);
    }

    public int getLiveQuality() {
        return prefs().getInt("live_quality", 3);
    }

    /**
     * Bitrate, fps and resolution are read separately, and each falls back to its own default.
     */
    public int getLiveQualityBitrate() {
        return prefs().getInt("live_quality_bitrate", 1200000);
    }

    public int getLiveQualityFps() {
        return prefs().getInt("live_quality_fps", 15);
    }

    public int getLiveQualityResolution() {
        return prefs().getInt("live_quality_resolution", 0);
    }
}

// Stand-in for the radish base library's class SharedPreferencesHelper, written from the app's calls.
package com.radish.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.radish.baselibrary.base.BaseApplication;

public class SharedPreferencesHelper {
    private static final String FILE = "radish_prefs";
    private static final String TOKEN = "token", USER_ID = "user_id", USER_NAME = "user_name",
            USER_IMG = "user_img", USER_NUM = "user_num", UUID = "uuid", REGISTRATION_ID = "registration_id";

    private static SharedPreferences prefs() {
        return BaseApplication.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        String v = prefs().getString(key, "");
        return v == null ? "" : v;
    }

    private static void put(String key, String value) {
        prefs().edit().putString(key, value == null ? "" : value).apply();
    }

    public static String getToken() { return get(TOKEN); }

    public static void saveToken(String token) { put(TOKEN, token); }

    public static String getUserId() { return get(USER_ID); }

    public static void saveUserId(String userId) { put(USER_ID, userId); }

    public static String getUserName() { return get(USER_NAME); }

    public static void saveUserName(String name) { put(USER_NAME, name); }

    public static String getUserImg() { return get(USER_IMG); }

    public static void saveUserImg(String img) { put(USER_IMG, img); }

    public static String getUserNum() { return get(USER_NUM); }

    public static void saveUserNum(String num) { put(USER_NUM, num); }

    public static String getUUID() { return get(UUID); }

    public static void saveUUID(String uuid) { put(UUID, uuid); }

    public static String getRegistrationId() { return get(REGISTRATION_ID); }

    public static void saveRegistrationId(String id) { put(REGISTRATION_ID, id); }

    public static void clearTokenAndUserId() {
        prefs().edit().remove(TOKEN).remove(USER_ID).apply();
    }
}

// Stand-in for the radish base library's class LogUtils, written from the app's calls.
package com.radish.baselibrary.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "radish";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

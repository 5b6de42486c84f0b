/*
 * Static helper that returns the device model from Build.MODEL unchanged.
 */
package com.weltedor.sesamemeeting.util;

import android.os.Build;

public class RegexUtils {

    /**
     * 手机型号，作为 mobile_type 发送
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}

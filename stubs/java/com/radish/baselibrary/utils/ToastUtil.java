// Stand-in for the radish base library's class ToastUtil, written from the app's calls.
package com.radish.baselibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.radish.baselibrary.base.BaseApplication;

public class ToastUtil {

    public static void showShort(String text) {
        showShort(BaseApplication.getContext(), text);
    }

    public static void showShort(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        final Context ctx = context;
        Runnable show = () -> Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}

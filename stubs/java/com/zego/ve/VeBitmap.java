// Stand-in for the Zego SDK's class VeBitmap, written from the app's calls (CommonUtil).
package com.zego.ve;

import android.graphics.BitmapFactory;

public class VeBitmap {
    /** Largest power of two that keeps both sides at least the requested size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight, width = options.outWidth, inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2, halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}

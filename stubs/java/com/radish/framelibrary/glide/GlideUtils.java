// Stand-in for the radish frame library's class GlideUtils, written from the app's calls.
package com.radish.framelibrary.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    private static final GlideUtils INSTANCE = new GlideUtils();

    public static GlideUtils getInstance() {
        return INSTANCE;
    }

    public void loadNormalImage(Context context, Object model, ImageView view) {
        load(context, model, view, new RequestOptions());
    }

    public void loadNormalImage(Context context, Object model, ImageView view, int placeholderRes) {
        load(context, model, view, new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
    }

    public void loadCornerImage(Context context, Object model, int radius, ImageView view) {
        load(context, model, view, radius > 0 ? RequestOptions.bitmapTransform(new RoundedCorners(radius)) : new RequestOptions());
    }

    public void loadCircleImage(Context context, Object model, ImageView view) {
        load(context, model, view, RequestOptions.circleCropTransform());
    }

    private void load(Context context, Object model, ImageView view, RequestOptions options) {
        if (view == null) return;
        if (context == null) context = view.getContext();
        if (isDestroyed(context)) return;
        Glide.with(context).load(model).apply(options).into(view);
    }

    private static boolean isDestroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == null || base == context) break;
            context = base;
        }
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            return a.isFinishing() || a.isDestroyed();
        }
        return false;
    }
}

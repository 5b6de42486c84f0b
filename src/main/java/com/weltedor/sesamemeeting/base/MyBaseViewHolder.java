/*
 * RecyclerView holder with setters for size, click, selection and Glide image loading; each
 * returns this for chaining and skips its work when the view, its layout params, the listener or
 * the url is null.
 */
package com.weltedor.sesamemeeting.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.radish.framelibrary.glide.GlideUtils;

public class MyBaseViewHolder extends BaseViewHolder {
    public MyBaseViewHolder(View view) {
        super(view);
    }

    /**
     * Values go straight into the layout params, so they are pixels or constants such as
     * MATCH_PARENT; setLayoutParams is called again so the view re-lays out.
     */
    public MyBaseViewHolder setWidthHeight(@IdRes int viewId, int width, int height) {
        View view = getView(viewId);
        if (view == null) return this;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return this;
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);

        return this;
    }

    /**
     * Changes only the width and leaves the height as it was.
     */
    public MyBaseViewHolder setWidth(@IdRes int viewId, int width) {
        View view = getView(viewId);
        if (view == null) return this;

        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return this;
        params.width = width;
        view.setLayoutParams(params);

        return this;
    }

    /**
     * A null listener returns early, so a listener already set on a recycled view stays.
     */
    public MyBaseViewHolder setClick(@IdRes int viewId, View.OnClickListener listener) {
        if (listener == null) return this;
        View view = getView(viewId);
        if (view == null) return this;
        view.setOnClickListener(listener);
        return this;
    }


    /**
     * With a null url nothing loads, so the ImageView keeps whatever image it already held.
     */
    public MyBaseViewHolder setImageView(Context mContext, @IdRes int viewId, Object url) {
        if (url == null) return this;
        ImageView view = getView(viewId);
        if (view == null) return this;
        GlideUtils.getInstance().loadNormalImage(mContext, url, view);
        return this;
    }

    /**
     * resId goes to GlideUtils together with the url.
     */
    public MyBaseViewHolder setImageView(Context mContext, @IdRes int viewId, Object url, int resId) {
        if (url == null) return this;
        ImageView view = getView(viewId);
        if (view == null) return this;
        GlideUtils.getInstance().loadNormalImage(mContext, url, view, resId);
        return this;
    }

    public MyBaseViewHolder setSelect(@IdRes int viewId, boolean is_select) {
        View view = getView(viewId);
        if (view == null) return this;
        view.setSelected(is_select);
        return this;
    }

    /**
     * radius is passed unchanged to GlideUtils.loadCornerImage.
     */
    public MyBaseViewHolder setImageViewCorner(Context mContext, @IdRes int viewId, Object url, int radius) {
        if (url == null) return this;
        ImageView view = getView(viewId);
        if (view == null) return this;
        GlideUtils.getInstance().loadCornerImage(mContext, url, radius, view);
        return this;
    }

    public MyBaseViewHolder setImageViewCircle(Context mContext, @IdRes int viewId, Object url) {
        if (url == null) return this;
        ImageView view = getView(viewId);
        if (view == null) return this;
        GlideUtils.getInstance().loadCircleImage(mContext, url, view);
        return this;
    }
}

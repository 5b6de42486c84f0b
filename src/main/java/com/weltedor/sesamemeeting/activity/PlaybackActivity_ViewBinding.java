/*
 * Finds the video view by id, stores it in the activity's field, and clears that field on unbind.
 * A second unbind throws because target is already null.
 */
package com.weltedor.sesamemeeting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.sesamemeeting.R;

/**
 * Binds the video view for PlaybackActivity.
 */
public class PlaybackActivity_ViewBinding implements Unbinder {
  private PlaybackActivity target;

  @UiThread
  public PlaybackActivity_ViewBinding(PlaybackActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaybackActivity_ViewBinding(PlaybackActivity target, View source) {
    this.target = target;

    target.vvPlayback = Utils.findRequiredViewAsType(source, R.id.vv_playback, "field 'vvPlayback'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field, so repeat calls fail fast.
    this.target = null;

    target.vvPlayback = null;
  }
}

/*
 * Finds the meeting screen's views by id, writes them into the activity's fields, and routes seven
 * of them to the activity's single onClick. Views that get a listener are also kept in this
 * class's own fields, since three of them (iv_right, tv_invitation, tv_participant) have no
 * activity field. Unbind first nulls the activity fields, then detaches each listener and drops
 * the kept view. Unbind may run once; calling it again throws.
 */
package com.weltedor.sesamemeeting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.view.VideoLiveView2;

/**
 * Binds the views and click handlers for VideoTalkActivity; unbind() clears them so the activity
 * can be released.
 */
public class VideoTalkActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check on it is what makes unbind single-use.
   */
  private VideoTalkActivity target;

  /**
   * This and the six fields below are kept only so unbind can remove their listeners.
   */
  private View tvCameraView;

  private View tvRecordingView;

  private View tvVoiceView;

  private View tvVideoView;

  private View ivRightView;

  private View tvInvitationView;

  private View tvParticipantView;

  @UiThread
  public VideoTalkActivity_ViewBinding(VideoTalkActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTalkActivity_ViewBinding(final VideoTalkActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener.
    View view;
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the listener, and the description names both, so a
    // failure message says which binding needed the view.
    view = Utils.findRequiredView(source, R.id.tv_camera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = Utils.castView(view, R.id.tv_camera, "field 'tvCamera'", TextView.class);
    tvCameraView = view;
    // Drops repeat clicks that arrive before the main thread gets back to it, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0, the clicked view, is the only thing onClick gets to tell the seven buttons apart.
        target.onClick(p0);
      }
    });
    // The cast checks that the layout really uses the app's VideoLiveView2 at this id.
    target.vlvVideo = Utils.findRequiredViewAsType(source, R.id.vlv_video, "field 'vlvVideo'", VideoLiveView2.class);
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    // iv1 to iv3 are bound only as images; none of them gets a click handler here.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_recording, "field 'tvRecording' and method 'onClick'");
    target.tvRecording = Utils.castView(view, R.id.tv_recording, "field 'tvRecording'", TextView.class);
    tvRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onClick'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    tvVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onClick'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
    target.rlRv = Utils.findRequiredViewAsType(source, R.id.rl_rv, "field 'rlRv'", RelativeLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    // Listener only: the activity has no field for this view, so only this class's copy keeps it
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invitation, "method 'onClick'");
    tvInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_participant, "method 'onClick'");
    tvParticipantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTalkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first; views with listeners are handled below through this
    // class's own copies.
    target.tvLeft = null;
    target.tvTitle = null;
    target.tvCamera = null;
    target.vlvVideo = null;
    target.rvVideo = null;
    target.llImg = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvRecording = null;
    target.tvVoice = null;
    target.tvVideo = null;
    target.llButton = null;
    target.rlRv = null;
    target.llVideo = null;
    target.rlTitle = null;
    target.ivVideo = null;

    // Detaching removes the anonymous listeners, which hold target, so a view that outlives the
    // screen keeps no hold on the activity.
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvRecordingView.setOnClickListener(null);
    tvRecordingView = null;
    tvVoiceView.setOnClickListener(null);
    tvVoiceView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    tvInvitationView.setOnClickListener(null);
    tvInvitationView = null;
    // These kept views are non-null here, because the constructor either set all seven or threw.
    tvParticipantView.setOnClickListener(null);
    tvParticipantView = null;
  }
}

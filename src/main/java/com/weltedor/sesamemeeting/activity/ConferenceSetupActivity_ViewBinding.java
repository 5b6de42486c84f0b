/*
 * Finds the two switches and the account-security row in the activity's layout, stores the
 * switches in the activity's fields and routes each view's clicks to onViewClicked, which tells
 * them apart by id. The three views are also kept here so unbind can take their listeners off and
 * clear the activity's fields.
 */
package com.weltedor.sesamemeeting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.sesamemeeting.R;

/**
 * Binds the two switches and the account-security row for ConferenceSetupActivity.
 */
public class ConferenceSetupActivity_ViewBinding implements Unbinder {
  private ConferenceSetupActivity target;

  private View swCameraView;

  private View swMikeView;

  private View llAccountsSecurityView;

  @UiThread
  public ConferenceSetupActivity_ViewBinding(ConferenceSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConferenceSetupActivity_ViewBinding(final ConferenceSetupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a SwitchCompat; the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.sw_camera, "field 'swCamera' and method 'onViewClicked'");
    target.swCamera = Utils.castView(view, R.id.sw_camera, "field 'swCamera'", SwitchCompat.class);
    swCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_mike, "field 'swMike' and method 'onViewClicked'");
    target.swMike = Utils.castView(view, R.id.sw_mike, "field 'swMike'", SwitchCompat.class);
    swMikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row has no field in the activity, so it is kept only here for unbind.
    view = Utils.findRequiredView(source, R.id.id_ll_accounts_security, "method 'onViewClicked'");
    llAccountsSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the activity's fields be cleared after this.target is already null.
    ConferenceSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swCamera = null;
    target.swMike = null;

    swCameraView.setOnClickListener(null);
    swCameraView = null;
    swMikeView.setOnClickListener(null);
    swMikeView = null;
    llAccountsSecurityView.setOnClickListener(null);
    llAccountsSecurityView = null;
  }
}

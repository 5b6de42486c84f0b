/*
 * Looks up the phone-number row in the activity's view tree and forwards its clicks to the
 * activity's onViewClicked; unbind detaches that listener and may run only once.
 */
package com.weltedor.sesamemeeting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.sesamemeeting.R;

/**
 * Binds the phone-number row's click for AccountsSecurityActivity; it has no view fields.
 */
public class AccountsSecurityActivity_ViewBinding implements Unbinder {
  private AccountsSecurityActivity target;

  private View llModifyPhoneView;

  @UiThread
  public AccountsSecurityActivity_ViewBinding(AccountsSecurityActivity target) {
    // The window's decor view is the root, so the row is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountsSecurityActivity_ViewBinding(final AccountsSecurityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_ll_modify_phone, "method 'onViewClicked'");
    llModifyPhoneView = view;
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
    // A second unbind throws instead of touching the cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class that still holds the activity.
    llModifyPhoneView.setOnClickListener(null);
    llModifyPhoneView = null;
  }
}

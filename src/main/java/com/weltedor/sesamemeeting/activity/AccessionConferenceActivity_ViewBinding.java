/*
 * ButterKnife binding for AccessionConferenceActivity: it binds the meeting-number and name inputs
 * and routes debounced clicks on btn_immediate_accession to onViewClicked. unbind() nulls those
 * fields and detaches the listener. A second unbind throws IllegalStateException.
 */
package com.weltedor.sesamemeeting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.sesamemeeting.R;

public class AccessionConferenceActivity_ViewBinding implements Unbinder {
  private AccessionConferenceActivity target;

  /**
   * Kept so that unbind() can remove the button's click listener.
   */
  private View immediateAccessionView;

  @UiThread
  public AccessionConferenceActivity_ViewBinding(AccessionConferenceActivity target) {
    // Uses the decor view, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessionConferenceActivity_ViewBinding(final AccessionConferenceActivity target, View source) {
    this.target = target;

    View view;
    target.etConferenceNumber = Utils.findRequiredViewAsType(source, R.id.et_conference_number, "field 'etConferenceNumber'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The button has no field binding; only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_immediate_accession, "method 'onViewClicked'");
    immediateAccessionView = view;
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
    AccessionConferenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.etConferenceNumber = null;
    target.etName = null;

    immediateAccessionView.setOnClickListener(null);
    immediateAccessionView = null;
  }
}

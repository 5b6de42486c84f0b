/*
 * Connects the fragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor must run before the fragment uses those fields. unbind may
 * run only once, because a second call throws IllegalStateException.
 */
package com.weltedor.sesamemeeting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.sesamemeeting.R;

public class ConductFragment_ViewBinding implements Unbinder {
  private ConductFragment target;

  @UiThread
  public ConductFragment_ViewBinding(ConductFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is absent or the view has another type,
    // so the layout must contain all five ids.
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.viewMargin = Utils.findRequiredViewAsType(source, R.id.view_margin, "field 'viewMargin'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlRecycler = Utils.findRequiredViewAsType(source, R.id.rl_recycler, "field 'rlRecycler'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind fails the check above.
    this.target = null;

    // Nulling each field drops the fragment's hold on the views once bindings are released.
    target.tvEmpty = null;
    target.viewMargin = null;
    target.recyclerView = null;
    target.rlRecycler = null;
    target.refreshLayout = null;
  }
}

// Stand-in for SmartRefreshLayout's interface RefreshFooter, written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown below the content while pulling up and loading more. */
public interface RefreshFooter {
    View getView();

    void onStateChanged(RefreshState state);
}

// Stand-in for SmartRefreshLayout's interface RefreshHeader, written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** A view shown above the content while pulling down and refreshing. */
public interface RefreshHeader {
    View getView();

    void onStateChanged(RefreshState state);
}

// Stand-in for SmartRefreshLayout's interface RefreshLayout, written from the app's calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the refresh and hides the header after delayed ms. */
    RefreshLayout finishRefresh(int delayed);

    /** Ends the load and hides the footer after delayed ms. */
    RefreshLayout finishLoadMore(int delayed);
}

package com.weltedor.sesamemeeting.util.refresh;

import android.content.Context;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The lists' pull-up footer: the header's row with the load texts.
 */
public class MyHouseListFooter extends MyHouseListHeader implements RefreshFooter {

    public MyHouseListFooter(Context context, ViewGroup parent) {
        // The four texts belong to idle or pulling, release, working and finished, in that order.
        super(context, "上拉加载更多", "释放立即加载", "正在加载...", "加载完成");
    }
}

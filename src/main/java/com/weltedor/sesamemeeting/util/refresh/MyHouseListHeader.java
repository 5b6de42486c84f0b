package com.weltedor.sesamemeeting.util.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshState;

/**
 * The lists' pull-down header: a 60dp row with a centred text that follows the refresh state.
 * parent only stands for the future parent; the view is not added to it.
 */
public class MyHouseListHeader extends LinearLayout implements RefreshHeader {
    private final TextView tvState;

    public MyHouseListHeader(Context context, ViewGroup parent) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * density)));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        tvState.setTextSize(14);
        tvState.setTextColor(0xFF666666);
        tvState.setText("下拉刷新");
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case RELEASE_TO_ACT: tvState.setText("释放立即刷新"); break;
            case WORKING: tvState.setText("正在刷新..."); break;
            case FINISHED: tvState.setText("刷新完成"); break;
            default: tvState.setText("下拉刷新"); break;
        }
    }
}

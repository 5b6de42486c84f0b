package com.weltedor.sesamemeeting.util.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshState;

/**
 * The lists' pull-up footer: a 60dp row with a centred text that follows the load state.
 * parent only stands for the future parent; the view is not added to it.
 */
public class MyHouseListFooter extends LinearLayout implements RefreshFooter {
    private final TextView tvState;

    public MyHouseListFooter(Context context, ViewGroup parent) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * density)));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        tvState.setTextSize(14);
        tvState.setTextColor(0xFF666666);
        tvState.setText("上拉加载更多");
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case RELEASE_TO_ACT: tvState.setText("释放立即加载"); break;
            case WORKING: tvState.setText("正在加载..."); break;
            case FINISHED: tvState.setText("加载完成"); break;
            default: tvState.setText("上拉加载更多"); break;
        }
    }
}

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
    /** Texts for idle or pulling, release, working and finished. */
    private final String[] texts;

    public MyHouseListHeader(Context context, ViewGroup parent) {
        this(context, "下拉刷新", "释放立即刷新", "正在刷新...", "刷新完成");
    }

    /**
     * Needs at least four texts: no text fails here, and fewer than four fails in onStateChanged
     * with ArrayIndexOutOfBoundsException.
     */
    protected MyHouseListHeader(Context context, String... texts) {
        super(context);
        this.texts = texts;
        float density = context.getResources().getDisplayMetrics().density;
        // 60dp in pixels: at density 3.0 that is 180 px, and the cast truncates any fraction.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * density)));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        tvState.setTextSize(14);
        tvState.setTextColor(0xFF666666);
        tvState.setText(texts[0]);
        addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case RELEASE_TO_ACT: tvState.setText(texts[1]); break;
            case WORKING: tvState.setText(texts[2]); break;
            case FINISHED: tvState.setText(texts[3]); break;
            // Every state not listed above shows the first text.
            default: tvState.setText(texts[0]); break;
        }
    }
}

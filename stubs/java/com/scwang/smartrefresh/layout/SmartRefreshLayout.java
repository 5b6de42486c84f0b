// Stand-in for SmartRefreshLayout's class SmartRefreshLayout, written from the app's calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Wraps one content child. A drag down that starts while the content cannot scroll up shows the
 * header; released beyond 60dp it calls onRefresh. A drag up while the content cannot scroll down
 * does the same with the footer and onLoadMore. Pulls are ignored until finishRefresh /
 * finishLoadMore. While shown, the header / footer sits at the top / bottom and the content is
 * shifted by its height.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0, DOWN = 1, UP = 2;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState headerState = RefreshState.IDLE, footerState = RefreshState.IDLE;
    private final int touchSlop, threshold;
    private float downX, downY;
    private int drag = NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger distance is a fixed 60dp, for example (int)(60 * 3 + 0.5) = 180px at density
        // 3. The SmartRefreshLayout library instead compares the drag distance with the header or
        // footer height times its trigger rate, which defaults to 1.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        if (header != null) attach(header.getView(), Gravity.TOP, headerState);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        if (footer != null) attach(footer.getView(), Gravity.BOTTOM, footerState);
        return this;
    }

    private void attach(View v, int gravity, RefreshState state) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, lp != null ? lp.height : LayoutParams.WRAP_CONTENT, gravity));
        v.setVisibility(shown(state) ? VISIBLE : GONE);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        later(new Runnable() {
            @Override
            public void run() {
                // Once the state becomes FINISHED, the header is hidden at once with no animation.
                // The library instead animates the header and content back into place after a
                // refresh ends.
                if (headerState == RefreshState.WORKING) setHeaderState(RefreshState.FINISHED);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        later(new Runnable() {
            @Override
            public void run() {
                if (footerState == RefreshState.WORKING) setFooterState(RefreshState.FINISHED);
            }
        }, delayed);
        return this;
    }

    private void later(Runnable r, int delayed) {
        if (delayed <= 0) r.run();
        else postDelayed(r, delayed);
    }

    private static boolean shown(RefreshState s) {
        return s == RefreshState.PULLING || s == RefreshState.RELEASE_TO_ACT || s == RefreshState.WORKING;
    }

    private void setHeaderState(RefreshState s) {
        if (s == headerState) return;
        headerState = s;
        if (header != null) {
            header.getView().setVisibility(shown(s) ? VISIBLE : GONE);
            header.onStateChanged(s);
        }
        requestLayout();
    }

    private void setFooterState(RefreshState s) {
        if (s == footerState) return;
        footerState = s;
        if (footer != null) {
            footer.getView().setVisibility(shown(s) ? VISIBLE : GONE);
            footer.onStateChanged(s);
        }
        requestLayout();
    }

    private boolean busy() {
        return headerState == RefreshState.WORKING || footerState == RefreshState.WORKING;
    }

    /** The first child that is neither header nor footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if ((header == null || c != header.getView()) && (footer == null || c != footer.getView())) return c;
        }
        return null;
    }

    /** The first visible scrolling view inside the content (breadth first), else the content itself. */
    private View scrollTarget() {
        View content = content();
        ArrayDeque<View> queue = new ArrayDeque<>();
        if (content != null) queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v.getVisibility() != VISIBLE) continue;
            if (v instanceof AbsListView || v instanceof ScrollView || v instanceof ScrollingView || v instanceof WebView) return v;
            if (v instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) queue.add(((ViewGroup) v).getChildAt(i));
        }
        return content;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View content = content();
        if (content == null) return;
        float shift = 0;
        if (header != null && shown(headerState)) shift = header.getView().getHeight();
        else if (footer != null && shown(footerState)) shift = -footer.getView().getHeight();
        // Here the content shifts by the whole header or footer height while that view is shown,
        // and it never follows the finger. The library moves the content with the drag distance as
        // it happens.
        content.setTranslationY(shift);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                drag = NONE;
                super.dispatchTouchEvent(ev);
                return true; // keep receiving this gesture even when no child takes it
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY, dx = ev.getX() - downX;
                if (drag == NONE && !busy() && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    View target = scrollTarget();
                    if (dy > 0 && (target == null || !target.canScrollVertically(-1))) drag = DOWN;
                    else if (dy < 0 && (target == null || !target.canScrollVertically(1))) drag = UP;
                    if (drag != NONE) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                        if (drag == DOWN) setHeaderState(RefreshState.PULLING);
                        else setFooterState(RefreshState.PULLING);
                    }
                }
                if (drag == DOWN) setHeaderState(dy >= threshold ? RefreshState.RELEASE_TO_ACT : RefreshState.PULLING);
                else if (drag == UP) setFooterState(-dy >= threshold ? RefreshState.RELEASE_TO_ACT : RefreshState.PULLING);
                else return super.dispatchTouchEvent(ev);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean act = ev.getActionMasked() == MotionEvent.ACTION_UP;
                int was = drag;
                drag = NONE;
                if (was == DOWN) {
                    if (act && headerState == RefreshState.RELEASE_TO_ACT && refreshListener != null) {
                        setHeaderState(RefreshState.WORKING);
                        refreshListener.onRefresh(this);
                    } else setHeaderState(RefreshState.IDLE);
                    return true;
                }
                if (was == UP) {
                    if (act && footerState == RefreshState.RELEASE_TO_ACT && loadMoreListener != null) {
                        setFooterState(RefreshState.WORKING);
                        loadMoreListener.onLoadMore(this);
                    } else setFooterState(RefreshState.IDLE);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            default:
                return drag != NONE || super.dispatchTouchEvent(ev);
        }
    }
}

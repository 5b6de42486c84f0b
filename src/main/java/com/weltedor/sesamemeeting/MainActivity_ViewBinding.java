/*
 * Binds MainActivity's views by id and routes clicks into its onViewClicked handler. The
 * constructor finds each view in the source (the window's decor view by default) and assigns the
 * activity fields. It wraps the seven clickable views in debouncing listeners that forward to
 * onViewClicked. unbind undoes this: it nulls the activity fields, detaches the listeners and
 * drops its own references. A second call throws.
 */
package com.weltedor.sesamemeeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound marker: it is null after unbind, which the guard in unbind
     * checks.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can detach the listeners. Views bound solely for clicks have no activity
     * field of their own.
     */
    private View ivMainMoreView;
    private View llAccessionConferenceView;
    private View llSponsorConferenceView;
    private View rlMyMeetingView;
    private View rlNewsView;
    private View rlConferenceSetupView;
    private View rlAboutUsView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the decor view, so the activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or has the wrong type. The quoted text
        // names the field or method in that error.
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.id_surface_view, "field 'mSurfaceView'", SurfaceView.class);
        // This id backs both a field and a click, so the view is found once, cast for the field
        // and then given a listener.
        view = Utils.findRequiredView(source, R.id.id_iv_main_more, "field 'mIvMainMore' and method 'onViewClicked'");
        target.mIvMainMore = Utils.castView(view, R.id.id_iv_main_more, "field 'mIvMainMore'", ImageView.class);
        ivMainMoreView = view;
        // The debouncing listener drops a click that arrives before the previous one was handled.
        // A quick double tap therefore does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlTool = Utils.findRequiredViewAsType(source, R.id.id_ll_tool, "field 'mLlTool'", LinearLayout.class);
        target.llNewsCount = Utils.findRequiredViewAsType(source, R.id.ll_news_count, "field 'llNewsCount'", LinearLayout.class);
        target.tvNewsCount = Utils.findRequiredViewAsType(source, R.id.tv_news_count, "field 'tvNewsCount'", TextView.class);
        target.llCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'llCount'", LinearLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // Click-only views skip the cast and are stored only for later listener removal.
        view = Utils.findRequiredView(source, R.id.id_ll_accession_conference, "method 'onViewClicked'");
        llAccessionConferenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_ll_sponsor_conference, "method 'onViewClicked'");
        llSponsorConferenceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_my_meeting, "method 'onViewClicked'");
        rlMyMeetingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_news, "method 'onViewClicked'");
        rlNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_conference_setup, "method 'onViewClicked'");
        rlConferenceSetupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_rl_about_us, "method 'onViewClicked'");
        rlAboutUsView = view;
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
        MainActivity target = this.target;
        // Calling unbind twice fails here instead of hitting null views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSurfaceView = null;
        target.mIvMainMore = null;
        target.mLlTool = null;
        target.llNewsCount = null;
        target.tvNewsCount = null;
        target.llCount = null;
        target.tvCount = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the released activity.
        ivMainMoreView.setOnClickListener(null);
        ivMainMoreView = null;
        llAccessionConferenceView.setOnClickListener(null);
        llAccessionConferenceView = null;
        llSponsorConferenceView.setOnClickListener(null);
        llSponsorConferenceView = null;
        rlMyMeetingView.setOnClickListener(null);
        rlMyMeetingView = null;
        rlNewsView.setOnClickListener(null);
        rlNewsView = null;
        rlConferenceSetupView.setOnClickListener(null);
        rlConferenceSetupView = null;
        rlAboutUsView.setOnClickListener(null);
        rlAboutUsView = null;
    }
}

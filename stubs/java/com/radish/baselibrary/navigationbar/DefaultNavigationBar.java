// Stand-in for the radish base library's class DefaultNavigationBar, written from the app's calls.
package com.radish.baselibrary.navigationbar;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DefaultNavigationBar {
    private final LinearLayout barView;

    private DefaultNavigationBar(Builder b) {
        final Activity activity = b.activity;
        barView = new LinearLayout(activity);
        barView.setOrientation(LinearLayout.VERTICAL);
        barView.setBackgroundColor(Color.WHITE);

        RelativeLayout bar = new RelativeLayout(activity);
        int pad = dp(activity, 15);

        TextView left = text(activity, "返回", 15, pad);
        left.setOnClickListener(b.leftClick != null ? b.leftClick : v -> activity.finish());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(left, lp);

        TextView titleView = text(activity, b.title, 17, pad);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setMaxWidth(activity.getResources().getDisplayMetrics().widthPixels * 3 / 5);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, lp);

        TextView rightView = text(activity, b.rightTitle, 15, pad);
        rightView.setVisibility(TextUtils.isEmpty(b.rightTitle) ? View.GONE : View.VISIBLE);
        if (b.rightClick != null) rightView.setOnClickListener(b.rightClick);
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(rightView, lp);

        barView.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 48)));
        if (b.hasLine) {
            View line = new View(activity);
            line.setBackgroundColor(b.lineColor);
            barView.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (b.parent != null) {
            b.parent.addView(barView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static TextView text(Activity activity, String s, int sp, int pad) {
        TextView tv = new TextView(activity);
        tv.setText(s == null ? "" : s);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private static int dp(Activity activity, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public static class Builder {
        private final Activity activity;
        private final ViewGroup parent;
        private String title;
        private String rightTitle;
        private View.OnClickListener rightClick;
        private View.OnClickListener leftClick;
        private boolean hasLine;
        private int lineColor;

        public Builder(Activity activity, ViewGroup parent) {
            this.activity = activity;
            this.parent = parent;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRightTitle(String rightTitle) {
            this.rightTitle = rightTitle;
            return this;
        }

        public Builder setRightClick(View.OnClickListener listener) {
            this.rightClick = listener;
            return this;
        }

        public Builder setLeftClick(View.OnClickListener listener) {
            this.leftClick = listener;
            return this;
        }

        public Builder setLineColor(int color) {
            this.lineColor = color;
            this.hasLine = true;
            return this;
        }

        public DefaultNavigationBar builder() {
            return new DefaultNavigationBar(this);
        }
    }
}

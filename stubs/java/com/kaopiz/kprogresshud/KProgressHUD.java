// Stand-in for KProgressHUD's class KProgressHUD, written from the app's calls.
package com.kaopiz.kprogresshud;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A dialog with a spinning indeterminate ProgressBar on a dark rounded panel. */
public class KProgressHUD {
    /**
     * Only the indeterminate spinner exists here, and the chosen style is stored but never read;
     * KProgressHUD also offers determinate pie, annular and bar styles.
     */
    public enum Style { SPIN_INDETERMINATE }

    private final Context context;
    private Style style = Style.SPIN_INDETERMINATE;
    private boolean cancellable = true;
    private int animationSpeed = 1;
    private float dimAmount = 0f;
    private Dialog dialog;
    private ObjectAnimator spin;

    private KProgressHUD(Context context) {
        this.context = context;
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        this.style = style;
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
        if (dialog != null) dialog.setCancelable(cancellable);
        return this;
    }

    /** Turns per second of the spinner; values below 1 count as 1. */
    public KProgressHUD setAnimationSpeed(int speed) {
        animationSpeed = Math.max(1, speed);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    private boolean activityGone() {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    public KProgressHUD show() {
        if (context == null || isShowing() || activityGone()) return this;
        float density = context.getResources().getDisplayMetrics().density;
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        FrameLayout panel = new FrameLayout(context);
        int pad = (int) (20 * density);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        panel.setBackground(bg);
        panel.addView(bar, new FrameLayout.LayoutParams((int) (48 * density), (int) (48 * density), Gravity.CENTER));
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCancelable(cancellable);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(dimAmount);
            window.setGravity(Gravity.CENTER);
        }
        spin = ObjectAnimator.ofFloat(bar, "rotation", 0f, 360f);
        spin.setDuration(1000L / animationSpeed);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        dialog.show();
        spin.start();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** Safe when never shown, already dismissed, or the activity is gone. */
    public void dismiss() {
        if (spin != null) spin.cancel();
        spin = null;
        if (dialog == null) return;
        try {
            // A runtime failure while dismissing is swallowed here, while KProgressHUD's dismiss
            // lets it propagate.
            if (dialog.isShowing()) dialog.dismiss();
        } catch (RuntimeException ignored) {
            // the window was already removed with its activity
        }
        dialog = null;
    }
}

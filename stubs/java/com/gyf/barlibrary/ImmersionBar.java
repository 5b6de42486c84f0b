// Stand-in for ImmersionBar's class ImmersionBar, written from the app's calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Collects bar settings (they add up over calls on the same instance) and applies them to the
 * activity's window on init(): bar colours, light status bar for dark font (below API 23 the
 * status colour is darkened by the alpha instead), FLAG_FULLSCREEN, the content root's
 * fitsSystemWindows and the soft input mode.
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean keyboardEnable;
    private int softInputMode;
    private boolean navigationBarWithKitkat = true;
    private Boolean fitsSystemWindows;
    private boolean darkFont;
    private float darkAlpha;
    private Integer statusBarColorRes, navigationBarColorRes;
    private boolean fullScreen;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        // Only the soft input mode is applied here; ImmersionBar's keyboardEnable also watches the
        // keyboard and pads the content so inputs stay above it.
        keyboardEnable = enable;
        softInputMode = keyboardMode;
        return this;
    }

    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        navigationBarWithKitkat = enable;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        this.statusBarColorRes = statusBarColorRes;
        return this;
    }

    public ImmersionBar navigationBarColor(int navigationBarColorRes) {
        this.navigationBarColorRes = navigationBarColorRes;
        return this;
    }

    public ImmersionBar fullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (window == null) return;
        if (keyboardEnable) window.setSoftInputMode(softInputMode);
        // Here fullScreen sets FLAG_FULLSCREEN and so hides the status bar; in ImmersionBar,
        // fullScreen lets the content run under the navigation bar, and hiding bars is left to
        // hideBar.
        if (fullScreen) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = window.getDecorView();
        int ui = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (statusBarColorRes != null) {
                int color = ContextCompat.getColor(activity, statusBarColorRes);
                if (darkFont && Build.VERSION.SDK_INT < 23) color = blendBlack(color, darkAlpha);
                window.setStatusBarColor(color);
            }
            if (navigationBarColorRes != null)
                window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (navigationBarWithKitkat) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            else window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (darkFont) ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            else ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(ui);
        if (fitsSystemWindows != null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            View root = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
            if (root != null) {
                root.setFitsSystemWindows(fitsSystemWindows);
                if (Build.VERSION.SDK_INT >= 20) root.requestApplyInsets();
            }
        }
    }

    private static int blendBlack(int color, float alpha) {
        float keep = 1f - Math.max(0f, Math.min(1f, alpha));
        return Color.argb(Math.max(Color.alpha(color), (int) (255 * (1f - keep))),
                (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
    }
}

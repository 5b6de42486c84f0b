/*
 * Base activity that hooks shared setup into the inherited layout step and answers the BaseView
 * contract with a spinner, toasts and a login redirect. initLayoutAfter can register with
 * EventBus, styles the system bars through ImmersionBar and binds ButterKnife views; onDestroy
 * undoes the EventBus registration under the same flag. getPermission keeps its callback so that
 * both the PermissionsUtils listener and onRequestPermissionsResult can report to it. Loading
 * state lives in mKProgressHUD: showLoading creates it and closeLoading dismisses it.
 */
package com.weltedor.sesamemeeting.base;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.radish.baselibrary.Intent.IntentUtils;
import com.radish.baselibrary.base.BaseActivity;
import com.radish.baselibrary.navigationbar.DefaultNavigationBar;
import com.radish.baselibrary.utils.PermissionsUtils;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.R;
import com.weltedor.sesamemeeting.base.mvp.BaseView;
import com.weltedor.sesamemeeting.util.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseGActivity extends BaseActivity implements BaseView {
    protected boolean isUseImmersionBar = false;    // 是否设置背景图
    /**
     * When false, initLayoutAfter never creates mImmersionBar, so setImmersionBar and setStatusBar
     * must not be called.
     */
    protected boolean isImmersion = true;
    protected ProgressDialog progressDialog;
    //**********************状态栏设置********************//
    protected ImmersionBar mImmersionBar;
    /**
     * Holds the last callback given to getPermission; each call replaces it, and
     * onRequestPermissionsResult reads it.
     */
    private OnPermissionCallBack mPermissionCallBack;
    /**
     * Must be set before initLayoutAfter runs and stay unchanged until onDestroy, so registration
     * and unregistration stay paired.
     */
    protected boolean isEventBus = false;
    protected KProgressHUD mKProgressHUD;


    @Override
    protected void initLayoutAfter() {
        super.initLayoutAfter();
        if (isEventBus) {
            EventBus.getDefault().register(this);
        }
        if (isImmersion) {
            // ADJUST_PAN pans the window instead of resizing it when the keyboard opens, and
            // STATE_HIDDEN keeps the keyboard closed when the screen opens.
            mImmersionBar = ImmersionBar.with(this);
            // 初始化
            mImmersionBar
                    .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                    .navigationBarWithKitkatEnable(false)
                    .init();
            // With isUseImmersionBar set, content reaches under a transparent status bar;
            // otherwise it fits below the bar with dark icons.
            if (isUseImmersionBar) setImmersionBar();
            else setStatusBar();
        }
        ButterKnife.bind(this);
        IntentUtils.init(this);
    }


    @Override
    public void onBackPressed() {
        // A visible progressDialog takes the first back press; only a later press closes the
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * 需要设置背景
     */
    public void setImmersionBar() {
        // Same chain as setStatusBar except fitsSystemWindows(false) and statusBarDarkFont(false),
        // so a background image can extend under the transparent status bar.
        mImmersionBar
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.c_41434B)
                .statusBarDarkFont(false)
                .fullScreen(false)
                .init();
    }

    /**
     * Builds a title-only navigation bar in llRoot; the title passes through CommonUtil.getStr,
     * while r_title in the three-argument form is used as given.
     */
    protected DefaultNavigationBar initTitle(String title) {
        DefaultNavigationBar bar = new DefaultNavigationBar.Builder(this, llRoot)
                .setTitle(CommonUtil.getStr(title))
                .builder();

        return bar;
    }

    protected DefaultNavigationBar initTitleWithBottom(String title) {
        DefaultNavigationBar bar = new DefaultNavigationBar.Builder(this, llRoot)
                .setLineColor(getResources().getColor(R.color.color_graye))
                .setTitle(CommonUtil.getStr(title))
                .builder();

        return bar;
    }

    protected DefaultNavigationBar initTitle(String title, String r_title, View.OnClickListener onClickListener) {
        DefaultNavigationBar bar = new DefaultNavigationBar.Builder(this, llRoot)
                .setTitle(CommonUtil.getStr(title))
                .setRightTitle(r_title)
                .setRightClick(onClickListener)
                .builder();

        return bar;
    }

    public void setStatusBar() {
        mImmersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(R.color.c_41434B)
                .statusBarDarkFont(true)
                .fullScreen(false)
                .init();
    }

    /**
     * The callback is both stored and wrapped, so a result through onRequestPermissionsResult
     * reaches the same callback; a null callback makes both paths do nothing.
     */
    public void getPermission(OnPermissionCallBack callBack, final String... permissions) {
        mPermissionCallBack = callBack;
        PermissionsUtils.getInstance().checkPermissions(this, new PermissionsUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                if (callBack != null) {
                    callBack.permissionPass(permissions);
                }
            }

            @Override
            public void refusePermissions() {
                if (callBack != null) {
                    callBack.permissionRefuse(permissions);
                }
            }
        }, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so no callback fires.
        if (grantResults == null || grantResults.length == 0) return;
        boolean result = true;
        // Each permission is rechecked with checkSelfPermission instead of reading grantResults or
        // requestCode. Example: CAMERA granted and RECORD_AUDIO denied stops the loop at index 1,
        // so permissionRefuse receives both names.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        if (mPermissionCallBack != null) {
            if (result)
                mPermissionCallBack.permissionPass(permissions);
            else
                mPermissionCallBack.permissionRefuse(permissions);
        }
    }

    @Override
    protected void onDestroy() {
        // The keyboard is hidden before the window goes away.
        KeyboardUtils.hideSoftInput(this);
        if (isEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    @Override
    public void showLoading() {
        // A new HUD is made only when none exists or the last is hidden, so repeated calls keep
        // one spinner.
        if (mKProgressHUD == null || !mKProgressHUD.isShowing()) {
            mKProgressHUD = KProgressHUD.create(this);
            // When another activity is on top, the HUD is created but never shown.
            if (isForeground()) {
                mKProgressHUD
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
            }
        }
    }

    /**
     * Compares this class name with the top activity of the most recent task from
     * getRunningTasks(1); an empty list or a different top activity gives false.
     */
    public boolean isForeground() {
        String className = this.getClass().getName();
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void closeLoading() {
        // The reference is kept, so the next showLoading sees it hidden and builds a fresh one.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void onSuccess(int code, String msg) {
        // Code 0 stays silent; any other code toasts a non-empty msg, and code 2 opens login
        // first. Example: code 2 with an empty msg only opens login.
        if (code != 0) {
            if (code == 2) {//退出登录
                CommonUtil.startLoginActivityWithNothing();
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.showShort(msg);
            }
        }
    }

    @Override
    public void onFail() {
        ToastUtils.showShort("获取数据失败");
    }

    @Override
    public void onReLoad() {

    }

    @Override
    public void onNetError() {
        ToastUtils.showShort("请检查网络是否连接");
    }

    @Override
    public BaseGActivity getBaseActivity() {
        // Returns this activity, so views built on BaseView can reach it.
        return BaseGActivity.this;
    }
}

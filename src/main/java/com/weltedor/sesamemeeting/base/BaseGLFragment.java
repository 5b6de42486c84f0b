/*
 * Lazy-loading fragment base that mirrors the activity base: it answers BaseView with the same
 * toasts, login redirect and KProgressHUD spinner, and hands permission requests to its host
 * activity. initLayoutAfter registers with EventBus when isEventBus is set and binds ButterKnife
 * to mView; onDestroyView reverses both, so the pair repeats with each view creation.
 */
package com.weltedor.sesamemeeting.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.radish.baselibrary.Intent.IntentUtils;
import com.radish.baselibrary.base.BaseLazyFragment;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.ToastUtil;
import com.weltedor.sesamemeeting.base.mvp.BaseView;
import com.weltedor.sesamemeeting.util.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseGLFragment extends BaseLazyFragment implements BaseView {
    /**
     * Set in initLayoutAfter; onDestroyView unbinds it, so that method relies on initLayoutAfter
     * having run.
     */
    private Unbinder unbinder;
    protected boolean isEventBus = false;
    protected KProgressHUD mKProgressHUD;

    @Override
    protected void initLayoutAfter() {
        if (isEventBus) {
            EventBus.getDefault().register(this);
        }
        IntentUtils.init(this);
        unbinder = ButterKnife.bind(this, mView);
    }

    @Override
    public void onDestroyView() {
        if (isEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * Only a BaseGActivity host can run the request; under any other host nothing is asked and the
     * callback never fires.
     */
    protected void getPermission(OnPermissionCallBack callBack, final String... permissions) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseGActivity) {
            ((BaseGActivity) activity).getPermission(callBack, permissions);
        }
    }

    @Override
    public void showLoading() {
        // Same reuse rule as the activity: a new HUD only when none exists or the last is hidden,
        // shown only while the host activity is on top.
        if (mKProgressHUD == null || !mKProgressHUD.isShowing()) {
            mKProgressHUD = KProgressHUD.create(getActivity());
            if (isForeground()) {
                LogUtils.e("isForeground:true");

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
     * True only when the top activity of the most recent task has the class name of this
     * fragment's host activity.
     */
    public boolean isForeground() {
        // The host's class is compared because a task's top entry names an activity, never a
        // fragment.
        String className = getActivity().getClass().getName();
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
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
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void onSuccess(int code, String msg) {
        if (code != 0) {
            // Code 2 opens login and then toasts msg like any other non-zero code.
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
        // Requires a BaseGActivity host; any other host makes this cast throw ClassCastException.
        return (BaseGActivity) getActivity();
    }
}

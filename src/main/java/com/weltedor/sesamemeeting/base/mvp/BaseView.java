/*
 * Operations a view offers: its host activity, a loading indicator, and result, failure, reload
 * and network-error callbacks.
 */
package com.weltedor.sesamemeeting.base.mvp;

import com.weltedor.sesamemeeting.base.BaseGActivity;

public interface BaseView {
    BaseGActivity getBaseActivity();

    void showLoading();

    void closeLoading();

    void onSuccess(int code, String msg);

    void onFail();

    void onReLoad();

    void onNetError();
}

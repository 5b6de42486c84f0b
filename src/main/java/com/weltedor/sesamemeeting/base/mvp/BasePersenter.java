/*
 * Presenter contract that pairs attachView, which takes a view of type T, with detachView.
 */
package com.weltedor.sesamemeeting.base.mvp;

public interface BasePersenter <T extends BaseView>{

    void attachView(T mRootView);

    void detachView();

}

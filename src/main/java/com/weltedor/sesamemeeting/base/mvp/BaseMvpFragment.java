/*
 * Gives fragments a presenter field filled by injection, attaching it after the layout is built
 * and detaching it when the view is torn down.
 */
package com.weltedor.sesamemeeting.base.mvp;

import com.weltedor.sesamemeeting.base.BaseGLFragment;

import javax.inject.Inject;

/**
 * Fragment with an injected presenter, attached to this view while the view exists.
 */
public abstract class BaseMvpFragment<T extends BasePersenter> extends BaseGLFragment {
    @Inject
    protected T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void initLayoutAfter() {
        super.initLayoutAfter();
        // Skipped when injection left the field null, so a missing presenter does not crash here.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Detached on view teardown rather than fragment destroy, matching the attach that follows
        // layout.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }
}

/*
 * Gives activities a presenter field filled by injection, attaching it to the activity after
 * layout and detaching it on destroy.
 */
package com.weltedor.sesamemeeting.base.mvp;

import com.weltedor.sesamemeeting.base.BaseGActivity;

import javax.inject.Inject;

/**
 * Activity with an injected presenter, attached to this view for the activity's life.
 */
public abstract class BaseMvpActivity<T extends BasePersenter> extends BaseGActivity {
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
    protected void onDestroy() {
        // Detached before super.onDestroy runs.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}

/*
 * Fills the mPresenter field of a BaseMvpActivity. injectMembers takes one presenter from the
 * stored Provider and passes it to injectMPresenter, which assigns it straight to the field. Every
 * call asks the provider again, so whether two activities share a presenter depends on how that
 * provider is bound.
 */
package com.weltedor.sesamemeeting.base.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("rawtypes")
public final class BaseMvpActivity_MembersInjector<T extends BasePersenter> implements MembersInjector<BaseMvpActivity<T>> {
    private final Provider<T> mPresenterProvider;

    public BaseMvpActivity_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePersenter> MembersInjector<BaseMvpActivity<T>> create(
            Provider<T> mPresenterProvider) {
        return new BaseMvpActivity_MembersInjector<T>(mPresenterProvider);
    }

    @SuppressWarnings("unchecked")
    public void injectMembers(BaseMvpActivity<T> instance) {
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <T extends BasePersenter> void injectMPresenter(
            BaseMvpActivity<T> instance, T mPresenter) {
        // A direct field write, so mPresenter must not be private.
        instance.mPresenter = mPresenter;
    }
}

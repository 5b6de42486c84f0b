/*
 * Assembles the fragment-level object graph. The Builder gathers a FragmentModule and a
 * MyAppComponent, and build will not go on unless both were set. The constructor then runs
 * initialize, which wraps FragmentModule's activity factory in a DoubleCheck provider. getActivity
 * returns that provider's value, which is computed on the first request and shared by every later
 * request on this component. The two inject overloads are the entry points for ConductFragment and
 * EndFragment.
 */
package com.weltedor.sesamemeeting.dragger.component;

import android.app.Activity;

import com.weltedor.sesamemeeting.dragger.module.FragmentModule;
import com.weltedor.sesamemeeting.dragger.module.FragmentModule_ProvideActivityFactory;
import com.weltedor.sesamemeeting.fragment.ConductFragment;
import com.weltedor.sesamemeeting.fragment.EndFragment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"all", "rawtypes", "unchecked"})
public final class DaggerFragmentComponent implements FragmentComponent {
    private Provider<Activity> provideActivityProvider;

    private DaggerFragmentComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Caching happens per component instance, so two separately built components can each
        // yield their own Activity.
        this.provideActivityProvider = DoubleCheck
                .provider(FragmentModule_ProvideActivityFactory.create(builder.fragmentModule));

    }

    @Override
    public Activity getActivity() {
        return provideActivityProvider.get();
    }

    @Override
    public void inject(ConductFragment conductFragment) {

    }

    @Override
    public void inject(EndFragment endFragment) {

    }

    public static final class Builder {
        private FragmentModule fragmentModule;

        private MyAppComponent myAppComponent;

        private Builder() {
        }

        public FragmentComponent build() {
            // Throws IllegalStateException naming the missing class when a setter was skipped, so
            // fragmentModule and myAppComponent must both be set before build.
            Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
            Preconditions.checkBuilderRequirement(myAppComponent, MyAppComponent.class);
            return new DaggerFragmentComponent(this);
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            // A null module throws NullPointerException here, at the setter, instead of failing
            // later at build.
            this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        public Builder myAppComponent(MyAppComponent myAppComponent) {
            this.myAppComponent = Preconditions.checkNotNull(myAppComponent);
            return this;
        }
    }
}

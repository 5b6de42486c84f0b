/*
 * Assembles the activity-level object graph. The Builder gathers an ActivityModule and a
 * MyAppComponent, and build will not go on unless both were set. The constructor then runs
 * initialize, which wraps the module's activity factory in a DoubleCheck provider. getActivity
 * returns that provider's value, which is computed on the first call and reused for as long as the
 * component lives.
 */
package com.weltedor.sesamemeeting.dragger.component;

import android.app.Activity;

import com.weltedor.sesamemeeting.activity.LoginActivity;
import com.weltedor.sesamemeeting.dragger.module.ActivityModule;
import com.weltedor.sesamemeeting.dragger.module.ActivityModule_ProvideActivityFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"all", "rawtypes", "unchecked"})
public final class DaggerActivityComponent implements ActivityComponent {
    private Provider<Activity> provideActivityProvider;

    private DaggerActivityComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // DoubleCheck locks only on the first call, so concurrent first calls still get a single
        // Activity.
        this.provideActivityProvider = DoubleCheck
                .provider(ActivityModule_ProvideActivityFactory.create(builder.activityModule));

    }

    @Override
    public Activity getActivity() {
        return provideActivityProvider.get();
    }

    @Override
    public void inject(LoginActivity loginActivity) {

    }

    public static final class Builder {
        private ActivityModule activityModule;

        private MyAppComponent myAppComponent;

        private Builder() {
        }

        public ActivityComponent build() {
            // Throws IllegalStateException naming the missing class when a setter was skipped, so
            // both setters must run before build.
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(myAppComponent, MyAppComponent.class);
            return new DaggerActivityComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null module throws NullPointerException here, at the setter, instead of failing
            // later at build.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder myAppComponent(MyAppComponent myAppComponent) {
            this.myAppComponent = Preconditions.checkNotNull(myAppComponent);
            return this;
        }
    }
}

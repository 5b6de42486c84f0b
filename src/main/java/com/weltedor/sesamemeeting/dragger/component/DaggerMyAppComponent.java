/*
 * Builds the application-wide root graph. The Builder takes a MyAppModule, build checks that it
 * was supplied, and initialize wraps the module's MyApp factory in DoubleCheck so that getContext
 * returns one cached instance. Components that depend on MyAppComponent read MyApp through
 * getContext.
 */
package com.weltedor.sesamemeeting.dragger.component;

import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.dragger.module.MyAppModule;
import com.weltedor.sesamemeeting.dragger.module.MyAppModule_ProvideApplicationContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"all", "rawtypes", "unchecked"})
public final class DaggerMyAppComponent implements MyAppComponent {
    private Provider<MyApp> provideApplicationContextProvider;

    private DaggerMyAppComponent(Builder builder) {

        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // Without DoubleCheck each getContext call would call the module again; with it the first
        // result is kept.
        this.provideApplicationContextProvider = DoubleCheck
                .provider(MyAppModule_ProvideApplicationContextFactory.create(builder.myAppModule));

    }

    @Override
    public MyApp getContext() {
        return provideApplicationContextProvider.get();
    }

    public static final class Builder {
        private MyAppModule myAppModule;

        private Builder() {
        }

        public MyAppComponent build() {
            // Throws IllegalStateException when myAppModule was never set.
            Preconditions.checkBuilderRequirement(myAppModule, MyAppModule.class);
            return new DaggerMyAppComponent(this);
        }

        public Builder myAppModule(MyAppModule myAppModule) {
            this.myAppModule = Preconditions.checkNotNull(myAppModule);
            return this;
        }
    }
}

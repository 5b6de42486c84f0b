/*
 * Lets the graph get MyApp from a MyAppModule: get delegates to the static proxy, which calls
 * provideApplicationContext and rejects a null result. This factory caches nothing itself;
 * DaggerMyAppComponent wraps it in DoubleCheck to get a single instance.
 */
package com.weltedor.sesamemeeting.dragger.module;

import com.weltedor.sesamemeeting.MyApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"all", "rawtypes", "unchecked"})
public final class MyAppModule_ProvideApplicationContextFactory implements Factory<MyApp> {
    private final MyAppModule module;

    public MyAppModule_ProvideApplicationContextFactory(MyAppModule module) {
        this.module = module;
    }

    @Override
    public MyApp get() {
        return proxyProvideApplicationContext(module);
    }

    public static MyAppModule_ProvideApplicationContextFactory create(MyAppModule module) {
        return new MyAppModule_ProvideApplicationContextFactory(module);
    }

    public static MyApp proxyProvideApplicationContext(MyAppModule instance) {
        // A module built with a null MyApp throws NullPointerException here on the first request,
        // with this message.
        return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

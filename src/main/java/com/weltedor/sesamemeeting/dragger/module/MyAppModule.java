/*
 * Holds the MyApp given to its constructor and hands out that same object as the singleton,
 * Application-qualified MyApp binding. The module must be built with the application before the
 * component is built.
 */
package com.weltedor.sesamemeeting.dragger.module;

import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.dragger.ContextLife;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class MyAppModule {

    private final MyApp application;

    public MyAppModule(MyApp application) {
        this.application = application;
    }

    @Singleton
    @Provides
    @ContextLife("Application")
    MyApp provideApplicationContext() {
        return application;
    }

}

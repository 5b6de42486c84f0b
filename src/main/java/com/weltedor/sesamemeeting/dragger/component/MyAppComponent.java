/*
 * Singleton-scoped root graph built from MyAppModule. It exposes only MyApp under the
 * "Application" qualifier, which dependent components can then reach.
 */
package com.weltedor.sesamemeeting.dragger.component;

import com.weltedor.sesamemeeting.MyApp;
import com.weltedor.sesamemeeting.dragger.ContextLife;
import com.weltedor.sesamemeeting.dragger.module.MyAppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {MyAppModule.class})
public interface MyAppComponent {
    @ContextLife("Application")
    MyApp getContext();
}

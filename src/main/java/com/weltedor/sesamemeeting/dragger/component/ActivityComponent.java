/*
 * Dagger component for one activity's scope: it depends on MyAppComponent, exposes the Activity
 * that ActivityModule provides, and fills LoginActivity's injected members.
 */
package com.weltedor.sesamemeeting.dragger.component;

import android.app.Activity;

import com.weltedor.sesamemeeting.activity.LoginActivity;
import com.weltedor.sesamemeeting.dragger.ActivityScope;
import com.weltedor.sesamemeeting.dragger.module.ActivityModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = MyAppComponent.class, modules = {ActivityModule.class})
public interface ActivityComponent {
    Activity getActivity();

    void inject(LoginActivity m);
}

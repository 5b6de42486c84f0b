/*
 * Dagger module that hands the graph the activity it was built with, so each component built on it
 * returns that same activity to every request.
 */
package com.weltedor.sesamemeeting.dragger.module;

import android.app.Activity;

import com.weltedor.sesamemeeting.dragger.ActivityScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the activity passed in at construction.
 */
@Module
public class ActivityModule {
    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }

    @ActivityScope
    @Provides
    Activity provideActivity() {
        return mActivity;
    }
}

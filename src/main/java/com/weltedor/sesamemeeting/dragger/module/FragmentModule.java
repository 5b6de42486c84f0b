package com.weltedor.sesamemeeting.dragger.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.weltedor.sesamemeeting.dragger.FragmentScope;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the activity that hosts the fragment passed in at construction.
 */
@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @FragmentScope
    @Provides
    Activity provideActivity() {
        // getActivity is null while the fragment is detached, and providing at that point throws
        // in the factory's null check.
        return fragment.getActivity();
    }
}

/*
 * Declares the fragment-scoped Dagger graph. It takes application bindings from MyAppComponent,
 * adds FragmentModule, exposes an Activity and offers inject methods for ConductFragment and
 * EndFragment.
 */
package com.weltedor.sesamemeeting.dragger.component;

import android.app.Activity;

import com.weltedor.sesamemeeting.dragger.FragmentScope;
import com.weltedor.sesamemeeting.dragger.module.FragmentModule;
import com.weltedor.sesamemeeting.fragment.ConductFragment;
import com.weltedor.sesamemeeting.fragment.EndFragment;

import dagger.Component;

@FragmentScope
@Component(dependencies = MyAppComponent.class, modules = {FragmentModule.class})
public interface FragmentComponent {
    Activity getActivity();

    void inject(ConductFragment m);

    void inject(EndFragment m);
}

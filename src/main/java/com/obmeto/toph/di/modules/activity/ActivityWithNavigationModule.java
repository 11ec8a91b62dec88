/*
 * Dagger module for the navigation activity: it builds an ActivityWithNavigationPresenter from the
 * activity, an MvpStub and an ActivationManager, and declares an injector for AboutFragment that
 * installs PayProcessFragmentModule.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.general.AboutFragment;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ActivityWithNavigationPresenter;

import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityWithNavigationModule {
    /**
     * ActivityScope makes the component keep one presenter for the activity's lifetime, and all
     * three arguments must already be bound in the enclosing graph.
     */
    @ActivityScope
    @Provides
    public static ActivityWithNavigationPresenter provideActivityWithNavigationPresenterInjector(ActivityWithNavigation activity, MvpStub stub, ActivationManager manager) {
        return new ActivityWithNavigationPresenter(activity, stub, manager);
    }

    /**
     * AboutFragment gets its own FragmentScope subcomponent, which sees PayProcessFragmentModule's
     * bindings plus those of this activity's graph.
     */
    @ContributesAndroidInjector(modules = {
            PayProcessFragmentModule.class
    })
    @FragmentScope
    abstract AboutFragment aboutFragmentInjector();
}

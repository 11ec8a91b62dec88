/*
 * Dagger module for AppCodeActivity. It exposes the activity as both ActivityWithToolbar and
 * MvpActivity, and binds AppCodeCheck and AppCodeSet to FlowControllerWithExpiration under
 * separate names. It also declares an injector for AppCodeFragment and provides a plainly
 * constructed AppCodeFragment under the "NewInstance" name.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.AppCodeFragmentModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.FlowControllerWithExpiration;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;
import com.obmeto.toph.flow.appcode.AppCodeCheck;
import com.obmeto.toph.flow.appcode.AppCodeFragment;
import com.obmeto.toph.flow.appcode.AppCodeSet;
import com.obmeto.toph.nav.ActivityWithToolbar;

import dagger.Binds;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

@dagger.Module
public abstract class AppCodeActivityModule {
    @ActivityScope
    @Binds
    abstract ActivityWithToolbar getActivityWithToolbar(AppCodeActivity activity);

    @ActivityScope
    @Binds
    abstract MvpActivity getMvpActivity(AppCodeActivity activity);

    @ActivityScope
    @Binds
    @Named("AppCodeCheck")
    abstract FlowControllerWithExpiration getAppCodeCheckFlowInject(AppCodeCheck controller);

    @ActivityScope
    @Binds
    @Named("AppCodeSet")
    abstract FlowControllerWithExpiration getAppCodeSetFlowInject(AppCodeSet controller);

    @FragmentScope
    @ContributesAndroidInjector(modules = {
            AppCodeFragmentModule.class
    })
    abstract AppCodeFragment getAppCodeFragmentInject();

    /**
     * Because this binding is activity-scoped, every "NewInstance" request within one activity
     * gets the same fragment object, created by a constructor call.
     */
    @ActivityScope
    @Provides
    @Named("NewInstance")
    static AppCodeFragment provideAppCodeFragment(){
        return new AppCodeFragment();
    }
}

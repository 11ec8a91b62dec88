/*
 * Supplies the RegistrationActivity graph. It creates EnterProviderFragment and
 * ChoiceProviderFragment under the NewInstance name and declares fragment-scoped injector
 * subcomponents for those two types. It also maps RegisterController to the FlowController named
 * RegisterNew, and RegistrationActivity to ActivityWithToolbar and MvpActivity.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.ChoiceProviderFragmentModule;
import com.obmeto.toph.di.modules.fragments.EnterProviderFragmentModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.registration.ChoiceProviderFragment;
import com.obmeto.toph.flow.registration.EnterProviderFragment;
import com.obmeto.toph.flow.registration.RegisterController;
import com.obmeto.toph.flow.registration.RegistrationActivity;
import com.obmeto.toph.nav.ActivityWithToolbar;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

@Module
public abstract class RegistrationActivityModule {

    @ActivityScope
    @Provides @Named("NewInstance")
    static EnterProviderFragment provideEnterProviderFragment(){
        return new EnterProviderFragment();
    }

    @ActivityScope
    @Provides @Named("NewInstance")
    static ChoiceProviderFragment provideChoiceProviderFragment(){
        return new ChoiceProviderFragment();
    }

    /**
     * This abstract method is never called; it only declares a fragment-scoped subcomponent that
     * injects ChoiceProviderFragment using ChoiceProviderFragmentModule.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = {
            ChoiceProviderFragmentModule.class
    })
    abstract ChoiceProviderFragment choiceProviderFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = {
            EnterProviderFragmentModule.class
    })
    abstract EnterProviderFragment enterProviderFragmentInjector();

    @ActivityScope
    @Binds
    @Named("RegisterNew")
    abstract FlowController getRegisterNewFlowInject(RegisterController flowController);

    @ActivityScope
    @Binds
    abstract ActivityWithToolbar getActivityWithToolbar(RegistrationActivity activity);

    @ActivityScope
    @Binds
    abstract MvpActivity getMvpActivity(RegistrationActivity activity);
}

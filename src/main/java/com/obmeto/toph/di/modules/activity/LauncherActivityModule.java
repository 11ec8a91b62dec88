/*
 * Dagger module for the launcher screen. It binds the LauncherActivity as the graph's MvpActivity
 * and builds the launcher presenter and the on-board adapter. Each is kept once per activity
 * scope.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.launcher.LauncherActivityPresenter;
import com.obmeto.toph.flow.launcher.adapters.OnBoardAdapter;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.CryptoApiInstance;

import dagger.Binds;
import dagger.Provides;

/**
 * Activity module of {@link LauncherActivity}
 */
@dagger.Module
public abstract class LauncherActivityModule {
    // Bindings

    @Binds
    @ActivityScope
    abstract MvpActivity getMvpActivity(LauncherActivity activity);

    // Providers

    @Provides
    @ActivityScope
    static LauncherActivityPresenter provideLauncherActivityPresenterInjector(LauncherActivity activity, GoogleServicesImpl googleServices,ActivationManager activationManager, ToPhBuilder builder, Repository repository,CryptoApiInstance cryptoApiInstance) {
        // The activity and its five collaborators pass straight through in constructor order.
        // Because of the activity scope, one presenter is shared per activity component.
        return new LauncherActivityPresenter(activity, googleServices, activationManager, builder, repository,cryptoApiInstance);
    }

    @Provides
    @ActivityScope
    static OnBoardAdapter provideOnBoardAdapter() {
        // Takes no dependencies, so its generated factory needs no providers and can be a single
        // stateless instance.
        return new OnBoardAdapter();
    }
}

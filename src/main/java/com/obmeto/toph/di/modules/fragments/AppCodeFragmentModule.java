/*
 * Supplies the presenter for the app-code screen to a fragment-scoped injection graph. The one
 * provider method receives the view and six collaborators from the graph and hands all of them to
 * the presenter's constructor.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.appcode.AppCodeFragment;
import com.obmeto.toph.flow.appcode.AppCodePresenter;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.AttestationManager;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl;
import com.obmeto.toph.manager.storage.Repository;

import dagger.Provides;

/**
 * The class is abstract and its provider is static, so the graph calls it without ever creating a
 * module instance.
 */
@dagger.Module
public abstract class AppCodeFragmentModule {

    @Provides
    @FragmentScope
    public static AppCodePresenter provideAppCodePresenterInjector(AppCodeFragment loginView,
                                                            ToPhBuilder ToPhBuilder,
                                                            GoogleServicesImpl googleServices,
                                                            AttestationManager attestationManager,
                                                            ActivationManager activationManager,
                                                            MvpStub mvpStub,
                                                            Repository repository) {

        // The constructor takes mvpStub before activationManager, which is the reverse of this
        // method's parameter order, so a change to either signature must keep this argument list
        // in step.
        return new AppCodePresenter(loginView, ToPhBuilder, googleServices, attestationManager, mvpStub, activationManager, repository);
    }
}

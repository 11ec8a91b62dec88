/*
 * Builds the app-code presenter on demand from seven providers. The graph creates the factory
 * through the constructor or create, keeping one provider per dependency. Each get() then pulls a
 * value from every provider and passes them to the module's static provider method. The static
 * helper does the same for callers that already hold the values. Both paths reject a null result.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.flow.appcode.AppCodeFragment;
import com.obmeto.toph.flow.appcode.AppCodePresenter;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.AttestationManager;
import com.obmeto.toph.manager.gservices.GoogleServicesImpl;
import com.obmeto.toph.manager.storage.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Factory so the graph can treat it as a Provider of the presenter; it holds no
 * presenter itself, and any reuse comes from the scope wrapped around it.
 */
public final class AppCodeFragmentModule_ProvideAppCodePresenterInjectorFactory
        implements Factory<AppCodePresenter> {
    /**
     * Supplies the fragment that the presenter receives as its view.
     */
    private final Provider<AppCodeFragment> appCodeFragmentProvider;
    private final Provider<ToPhBuilder> toPhBuilderProvider;
    private final Provider<GoogleServicesImpl> googleServicesProvider;
    private final Provider<AttestationManager> attestationManagerProvider;
    private final Provider<ActivationManager> activationManagerProvider;
    private final Provider<MvpStub> mvpStubProvider;
    private final Provider<Repository> repositoryProvider;

    /**
     * Only stores the providers; nothing is resolved until get() is called, so a dependency that
     * is not yet available does not fail here.
     */
    public AppCodeFragmentModule_ProvideAppCodePresenterInjectorFactory(
            Provider<AppCodeFragment> appCodeFragmentProvider,
            Provider<ToPhBuilder> toPhBuilderProvider,
            Provider<GoogleServicesImpl> googleServicesProvider,
            Provider<AttestationManager> attestationManagerProvider,
            Provider<ActivationManager> activationManagerProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<Repository> repositoryProvider) {
        this.appCodeFragmentProvider = appCodeFragmentProvider;
        this.toPhBuilderProvider = toPhBuilderProvider;
        this.googleServicesProvider = googleServicesProvider;
        this.attestationManagerProvider = attestationManagerProvider;
        this.activationManagerProvider = activationManagerProvider;
        this.mvpStubProvider = mvpStubProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Every call resolves all seven providers again and calls the module again, so a new presenter
     * is built each time unless the provider is wrapped in a scope.
     */
    @Override
    public AppCodePresenter get() {
        // Arguments follow the module method's order, with activationManager before mvpStub, and
        // the module reorders them for the constructor. A null presenter raises a
        // NullPointerException carrying the message below, instead of letting null reach an
        // injected field.
        return Preconditions.checkNotNull(
                AppCodeFragmentModule.provideAppCodePresenterInjector(
                        appCodeFragmentProvider.get(),
                        toPhBuilderProvider.get(),
                        googleServicesProvider.get(),
                        attestationManagerProvider.get(),
                        activationManagerProvider.get(),
                        mvpStubProvider.get(),
                        repositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static creation point with the same effect as the constructor; the argument order must match
     * it exactly, because each argument is a differently typed Provider.
     */
    public static AppCodeFragmentModule_ProvideAppCodePresenterInjectorFactory create(
            Provider<AppCodeFragment> appCodeFragmentProvider,
            Provider<ToPhBuilder> toPhBuilderProvider,
            Provider<GoogleServicesImpl> googleServicesProvider,
            Provider<AttestationManager> attestationManagerProvider,
            Provider<ActivationManager> activationManagerProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<Repository> repositoryProvider) {
        return new AppCodeFragmentModule_ProvideAppCodePresenterInjectorFactory(
                appCodeFragmentProvider,
                toPhBuilderProvider,
                googleServicesProvider,
                attestationManagerProvider,
                activationManagerProvider,
                mvpStubProvider,
                repositoryProvider);
    }

    /**
     * Lets a caller that already holds the seven instances get the presenter without providers,
     * with the same null check as get().
     */
    public static AppCodePresenter provideAppCodePresenterInjector(
            AppCodeFragment loginView,
            ToPhBuilder ToPhBuilder,
            GoogleServicesImpl googleServices,
            AttestationManager attestationManager,
            ActivationManager activationManager,
            MvpStub mvpStub,
            Repository repository) {
        // The null check applies only to the module's return value; null arguments are passed
        // through unchecked.
        return Preconditions.checkNotNull(
                AppCodeFragmentModule.provideAppCodePresenterInjector(
                        loginView,
                        ToPhBuilder,
                        googleServices,
                        attestationManager,
                        activationManager,
                        mvpStub,
                        repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}

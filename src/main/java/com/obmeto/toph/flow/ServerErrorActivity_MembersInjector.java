/*
 * Fills a ServerErrorActivity's fields: the seven it inherits from MvpActivity and its own
 * server-error flow controller. The constructor and create only store eight providers, and
 * injectMembers resolves them later. It writes the inherited fields through
 * MvpActivity_MembersInjector's static setters, so that assignment logic lives in one place, and
 * then sets its own field. The cutoff view and the flow controller are both passed as Lazy
 * handles, so neither is built until the activity asks for it.
 */
package com.obmeto.toph.flow;

import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;

import app.flow.callbacks.FlowController;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Named;
import javax.inject.Provider;

public final class ServerErrorActivity_MembersInjector implements MembersInjector<ServerErrorActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<MvpStub> mvpStubProvider;
    private final Provider<CommonDialogs> commonDialogsProvider;
    private final Provider<ActivationManager> activationManagerProvider;
    private final Provider<CutoffView> cutoffViewLazyProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<NfcManager> nfcManagerProvider;
    /**
     * Source of the controller that ends up in presenterProvider; its binding carries the
     * ServerError name shown on the setter.
     */
    private final Provider<FlowController> serverErrorFlowControllerProvider;

    public ServerErrorActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<CommonDialogs> commonDialogsProvider,
            Provider<ActivationManager> activationManagerProvider,
            Provider<CutoffView> cutoffViewLazyProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<NfcManager> nfcManagerProvider,
            Provider<FlowController> serverErrorFlowControllerProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mvpStubProvider = mvpStubProvider;
        this.commonDialogsProvider = commonDialogsProvider;
        this.activationManagerProvider = activationManagerProvider;
        this.cutoffViewLazyProvider = cutoffViewLazyProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.nfcManagerProvider = nfcManagerProvider;
        this.serverErrorFlowControllerProvider = serverErrorFlowControllerProvider;
    }

    /**
     * Same as the constructor. The controller provider comes last, after the seven shared with
     * MvpActivity_MembersInjector, and no provider is called here.
     */
    public static MembersInjector<ServerErrorActivity> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<CommonDialogs> commonDialogsProvider,
            Provider<ActivationManager> activationManagerProvider,
            Provider<CutoffView> cutoffViewLazyProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<NfcManager> nfcManagerProvider,
            Provider<FlowController> serverErrorFlowControllerProvider) {
        return new ServerErrorActivity_MembersInjector(
                androidInjectorProvider,
                mvpStubProvider,
                commonDialogsProvider,
                activationManagerProvider,
                cutoffViewLazyProvider,
                locationManagerProvider,
                nfcManagerProvider,
                serverErrorFlowControllerProvider);
    }

    @Override
    public void injectMembers(ServerErrorActivity instance) {
        // Inherited fields are filled before the activity's own one, in the same order
        // MvpActivity_MembersInjector uses. A provider that throws stops injection and leaves the
        // later fields unset, including presenterProvider.
        DaggerActivity_MembersInjector.injectAndroidInjector(
                instance, androidInjectorProvider.get());
        MvpActivity_MembersInjector.injectMvpStub(instance, mvpStubProvider.get());
        MvpActivity_MembersInjector.injectCommonDialogs(instance, commonDialogsProvider.get());
        MvpActivity_MembersInjector.injectActivationManager(
                instance, activationManagerProvider.get());
        MvpActivity_MembersInjector.injectCutoffViewLazy(
                instance, DoubleCheck.lazy(cutoffViewLazyProvider));
        MvpActivity_MembersInjector.injectLocationManager(instance, locationManagerProvider.get());
        MvpActivity_MembersInjector.injectNfcManager(instance, nfcManagerProvider.get());
        // Passing a Lazy keeps the FlowController from being created during injection. The first
        // get() on presenterProvider creates it, and later calls return the same object.
        injectServerErrorFlowController(instance, DoubleCheck.lazy(serverErrorFlowControllerProvider));
    }

    /**
     * Writes presenterProvider, not presenter; this injector never calls
     * MvpActivity_MembersInjector.injectPresenter, so the presenter field is left as it is.
     */
    @Named("ServerError")
    public static void injectServerErrorFlowController(
            ServerErrorActivity instance, Lazy<FlowController> serverErrorFlowController) {
        instance.presenterProvider = serverErrorFlowController;
    }
}

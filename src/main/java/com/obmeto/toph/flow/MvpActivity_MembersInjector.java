/*
 * Fills the injectable fields of an MvpActivity from seven providers passed in at construction.
 * The constructor and create only store the providers, and nothing is resolved until injectMembers
 * runs. That method reads each provider once and writes the value through a public static setter.
 * The static setters are shared: ServerErrorActivity_MembersInjector calls them to fill the fields
 * it inherits, so changing one changes every injector that uses it. Only the cutoff view is handed
 * over as a Lazy; every other field gets a ready object.
 */
package com.obmeto.toph.flow;

import app.safety.rx.AppServices;
import app.security.NfcStateSource;
import app.security.TokenStore;

import com.obmeto.toph.flow.payment.CutoffDialogController;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.LocationManager;
import com.obmeto.toph.manager.NfcManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class MvpActivity_MembersInjector implements MembersInjector<MvpActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<MvpStub> mvpStubProvider;
    private final Provider<CommonDialogs> commonDialogsProvider;
    private final Provider<ActivationManager> activationManagerProvider;
    /**
     * This stays a plain Provider; the Lazy wrapper is made by injectMembers at injection time,
     * not when this injector is built.
     */
    private final Provider<CutoffView> cutoffViewLazyProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<NfcManager> nfcManagerProvider;

    public MvpActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<CommonDialogs> commonDialogsProvider,
            Provider<ActivationManager> activationManagerProvider,
            Provider<CutoffView> cutoffViewLazyProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<NfcManager> nfcManagerProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mvpStubProvider = mvpStubProvider;
        this.commonDialogsProvider = commonDialogsProvider;
        this.activationManagerProvider = activationManagerProvider;
        this.cutoffViewLazyProvider = cutoffViewLazyProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.nfcManagerProvider = nfcManagerProvider;
    }

    /**
     * Same as calling the constructor. No provider is called here, so building the injector cannot
     * fail on a dependency that is missing or broken.
     */
    public static MembersInjector<MvpActivity> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<MvpStub> mvpStubProvider,
            Provider<CommonDialogs> commonDialogsProvider,
            Provider<ActivationManager> activationManagerProvider,
            Provider<CutoffView> cutoffViewLazyProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<NfcManager> nfcManagerProvider) {
        return new MvpActivity_MembersInjector(
                androidInjectorProvider,
                mvpStubProvider,
                commonDialogsProvider,
                activationManagerProvider,
                cutoffViewLazyProvider,
                locationManagerProvider,
                nfcManagerProvider);
    }

    @Override
    public void injectMembers(MvpActivity instance) {
        // The Android injector field is set first through DaggerActivity_MembersInjector's setter,
        // then MvpActivity's own fields. Each get() runs right away, so a provider that throws
        // stops injection and leaves the later fields unset.
        DaggerActivity_MembersInjector.injectAndroidInjector(
                instance, androidInjectorProvider.get());
        injectMvpStub(instance, mvpStubProvider.get());
        injectCommonDialogs(instance, commonDialogsProvider.get());
        injectActivationManager(instance, activationManagerProvider.get());
        // DoubleCheck.lazy puts off creating the CutoffView until the activity first calls get().
        // Later calls return that same object, and locking stops two threads from creating two.
        injectCutoffViewLazy(instance, DoubleCheck.lazy(cutoffViewLazyProvider));
        injectLocationManager(instance, locationManagerProvider.get());
        injectNfcManager(instance, nfcManagerProvider.get());
    }

    /**
     * Assigns without a null check, so a null returned by a provider is stored as it is.
     */
    public static void injectMvpStub(MvpActivity instance, MvpStub mvpStub) {
        instance.mvpStub = mvpStub;
    }

    public static void injectCommonDialogs(MvpActivity instance, CommonDialogs commonDialogs) {
        instance.commonDialogs = commonDialogs;
    }

    public static void injectActivationManager(
            MvpActivity instance, ActivationManager activationManager) {
        instance.activationManager = activationManager;
    }

    /**
     * Takes a Lazy rather than a CutoffView, so the activity decides when the view is built.
     */
    public static void injectCutoffViewLazy(
            MvpActivity instance, Lazy<CutoffView> cutoffViewLazy) {
        instance.cutoffViewLazy = cutoffViewLazy;
    }

    public static void injectLocationManager(
            MvpActivity instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }

    public static void injectNfcManager(MvpActivity instance, NfcManager nfcManager) {
        instance.nfcManager = nfcManager;
    }

    /**
     * Setters for the fields MvpActivity declares with @Inject. presenter is assigned by each
     * activity in onCreate from its own flow controller.
     */
    public static void injectPresenter(MvpActivity instance, app.flow.callbacks.FlowController presenter) {
        instance.presenter = presenter;
    }

    public static void injectSessionState(MvpActivity instance, NfcStateSource sessionState) {
        instance.sessionState = sessionState;
    }

    public static void injectEventSource(MvpActivity instance, TokenStore eventSource) {
        instance.eventSource = eventSource;
    }

    /**
     * tokenManager takes app.util2.ActivationManager, a different type from the
     * com.obmeto.toph.manager ActivationManager written by injectActivationManager, so the two
     * fields cannot be swapped.
     */
    public static void injectTokenManager(
            MvpActivity instance, app.util2.ActivationManager tokenManager) {
        instance.tokenManager = tokenManager;
    }

    public static void injectCache(MvpActivity instance, AppServices cache) {
        instance.cache = cache;
    }

    /**
     * dialogManager is app.flow.callbacks.CommonDialogs, not the CommonDialogs type in this
     * package that injectCommonDialogs writes.
     */
    public static void injectDialogManager(
            MvpActivity instance, app.flow.callbacks.CommonDialogs dialogManager) {
        instance.dialogManager = dialogManager;
    }

    /**
     * Because paymentProvider holds a Lazy, the CutoffDialogController is only built when the
     * activity calls get() on it.
     */
    public static void injectPaymentProvider(
            MvpActivity instance, Lazy<CutoffDialogController> paymentProvider) {
        instance.paymentProvider = paymentProvider;
    }
}

/*
 * Dagger module that builds the PIN payment chain per fragment scope: a SignKeyContainer qualified
 * as ToPhPinApi, the ToPhPinApi that uses it, a ToPhPinBuilder wrapping both, and the
 * PayPinPresenter on top. Because every binding is fragment-scoped, the api and the builder in one
 * component receive the same container instance.
 */
package com.obmeto.toph.di.modules.fragments;

import com.google.gson.Gson;
import com.obmeto.toph.api.SignKeyContainer;
import com.obmeto.toph.api.pin.ToPhPinApi;
import com.obmeto.toph.api.pin.ToPhPinBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayPinPresenter;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.storage.Repository;
import com.obmeto.toph.security.AppNonce;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.utils.JWE;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

/**
 * A {@link Module} that provides the following objects:
 *
 * <ul>
 * <li>{@link PayPinPresenter}</li>
 * </ul>
 */
@Module
public class PayPinFragmentModule {

    @FragmentScope
    @Provides
    public static ToPhPinBuilder provideToPhPinBuilder(ToPhPinApi api, @Named("ToPhPinApi") SignKeyContainer storage, Repository repository, Gson gson) {
        return new ToPhPinBuilder(api, storage, repository, gson);
    }

    /**
     * Requires the ToPhPinApi-qualified container, so that binding must be resolvable wherever
     * this module is installed.
     */
    @FragmentScope
    @Provides
    static ToPhPinApi provideToPhPinApi(Repository repository, CryptoApiInstance cryptoApiInstance, @Named("ToPhPinApi") SignKeyContainer storage, Gson gson, AppNonce serverCheck, JWE jwe) {
        return ToPhPinApi.Factory.getInstance(repository, cryptoApiInstance, storage, gson, serverCheck, jwe);
    }

    /**
     * The Named qualifier keeps this container apart from any unqualified SignKeyContainer
     * binding; consumers must carry the same qualifier to receive it.
     */
    @FragmentScope
    @Named("ToPhPinApi")
    @Provides
    static SignKeyContainer provideSignKeyStorageToPhPinApi(Repository repository) {
        return new SignKeyContainer(repository);
    }

    @FragmentScope
    @Provides
    public static PayPinPresenter providePayPinPresenterInjector(PayPinFragment viewFrg, ToPhPinBuilder builder, MvpStub stub) {
        return new PayPinPresenter(viewFrg, builder, stub);
    }

}

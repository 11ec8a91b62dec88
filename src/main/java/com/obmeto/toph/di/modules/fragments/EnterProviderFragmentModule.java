/*
 * Dagger module that binds the presenter for the provider-entry registration fragment, combining
 * the fragment with the ToPhBuilder, activation manager, Google services, phone number formatting
 * and crypto instance.
 */
package com.obmeto.toph.di.modules.fragments;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.registration.EnterProviderFragment;
import com.obmeto.toph.flow.registration.EnterProviderPresenter;
import com.obmeto.toph.manager.ActivationManager;
import com.obmeto.toph.manager.gservices.GoogleServices;
import com.obmeto.toph.security.CryptoApiInstance;
import com.obmeto.toph.utils.PhoneNumberFormat;

import dagger.Module;
import dagger.Provides;

/**
 * A {@link Module} that provides the following objects:
 *
 * <ul>
 * <li>{@link EnterProviderPresenter}</li>
 * </ul>
 */
@Module
public abstract class EnterProviderFragmentModule {
    @FragmentScope
    @Provides
    public static EnterProviderPresenter provideEnterProviderPresenterInjector(EnterProviderFragment viewFrg, ToPhBuilder builder, ActivationManager manager, GoogleServices googleServices, PhoneNumberFormat phoneNumberFormat, CryptoApiInstance cryptoApiInstance) {
        // The presenter constructor takes googleServices before manager, the reverse of this
        // method's parameter order, so keep the arguments as written when editing.
        return new EnterProviderPresenter(viewFrg, builder, googleServices, manager, phoneNumberFormat, cryptoApiInstance );
    }

}

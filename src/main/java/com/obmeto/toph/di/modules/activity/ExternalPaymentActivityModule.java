/*
 * Builds the external payment activity's graph. Three activity-scoped providers construct the PIN,
 * signature and process fragments under @Named("NewInstance"), and three injector declarations
 * give each of those fragment types a fragment-scoped subcomponent. @Binds methods expose the two
 * controllers as named FlowControllers and the activity as CommonPaymentActivity.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule;
import com.obmeto.toph.di.modules.fragments.PaySignatureFragmentModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.externalAction.ExternalCutoffController;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentController;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment;

import dagger.Binds;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

/**
 * A module containing the provision definitions for the external payment
 * activity.
 */
@dagger.Module
public abstract class ExternalPaymentActivityModule {

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PayProcessFragment providePayProcessFragment() {
        return new PayProcessFragment();
    }

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PaySignatureFragment providePaySignatureFragment() {
        return new PaySignatureFragment();
    }

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PayPinFragment providePayPinFragment() {
        return new PayPinFragment();
    }

    /**
     * Declares the fragment-scoped injector for PayProcessFragment with PayProcessFragmentModule.
     * It is separate from the batches graph's PayProcessFragment injector.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = PayProcessFragmentModule.class)
    abstract PayProcessFragment payProcessFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = PaySignatureFragmentModule.class)
    abstract PaySignatureFragment paySignatureFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = PayPinFragmentModule.class)
    abstract PayPinFragment payPinFragmentInjector();

    @ActivityScope
    @Binds
    @Named("ExternalPaymentController")
    abstract FlowController getExternalPaymentControllerInject(ExternalPaymentController externalPaymentController);

    @ActivityScope
    @Binds
    @Named("ExternalCutoffController")
    abstract FlowController getExternalCutoffControllerInject(ExternalCutoffController externalCutoffController);

    /**
     * Any binding here that asks for CommonPaymentActivity receives the ExternalPaymentActivity
     * instance.
     */
    @ActivityScope
    @Binds
    abstract CommonPaymentActivity getCommonPaymentActivity(ExternalPaymentActivity activity);

}

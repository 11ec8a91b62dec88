/*
 * Dagger module for the payment screen. It binds two FlowController implementations under separate
 * names, so a caller chooses PayController or CutoffController by qualifier. It binds
 * PaymentActivity as the CommonPaymentActivity and supplies each payment step fragment under the
 * "NewInstance" name, kept once per activity scope. It also declares a fragment-scoped Android
 * injector for each of those fragments, each installing its own fragment module.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.EnterAmountFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayDoneFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayGetReceiptFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayPinFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule;
import com.obmeto.toph.di.modules.fragments.PaySendReceiptFragmentModule;
import com.obmeto.toph.di.modules.fragments.PaySignatureFragmentModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.payment.CutoffController;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayController;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayPinFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.flow.payment.PaySignatureFragment;
import com.obmeto.toph.flow.payment.PaymentActivity;

import dagger.Binds;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

@dagger.Module
public abstract class PaymentActivityModule {

    @ActivityScope
    @Named("PayController")
    @Binds
    abstract FlowController getPayNewFlowInject(PayController payNewFlowController);

    /**
     * Qualified as "Cutoff". Swapping the two name strings would quietly give each caller the
     * other controller.
     */
    @ActivityScope
    @Named("Cutoff")
    @Binds
    abstract FlowController getCutoffFlowInject(CutoffController cutoffFlowController);


    /**
     * Code that depends on CommonPaymentActivity receives this graph's PaymentActivity.
     */
    @ActivityScope
    @Binds
    abstract CommonPaymentActivity getCommonPaymentActivity(PaymentActivity activity);

    /**
     * Because the method is activity-scoped, every request in one activity component gets the same
     * fragment object despite the "NewInstance" name. A different fragment object comes only with
     * a new activity component.
     */
    @Provides
    @Named("NewInstance")
    @ActivityScope
    static PayPinFragment providePayPinFragment() {
        return new PayPinFragment();
    }

    @Provides
    @Named("NewInstance")
    @ActivityScope
    static EnterAmountFragment provideEnterAmountFragment() {
        return new EnterAmountFragment();
    }

    @Provides
    @Named("NewInstance")
    @ActivityScope
    static PayProcessFragment providePayProcessFragment() {
        return new PayProcessFragment();
    }

    @Provides
    @Named("NewInstance")
    @ActivityScope
    static PaySignatureFragment providePaySignatureFragment() {
        return new PaySignatureFragment();
    }

    /**
     * Like the other step fragments, this is only reachable through the "NewInstance" qualifier.
     * An unqualified PayDoneFragment request is not satisfied by this method.
     */
    @Provides
    @Named("NewInstance")
    @ActivityScope
    static PayDoneFragment providePayDoneFragment() {
        return new PayDoneFragment();
    }

    @Provides
    @Named("NewInstance")
    @ActivityScope
    static PayGetReceiptFragment providePayGetReceiptFragment() {
        return new PayGetReceiptFragment();
    }

    @Provides
    @Named("NewInstance")
    @ActivityScope
    static PaySendReceiptFragment providePaySendReceiptFragment() {
        return new PaySendReceiptFragment();
    }

    // Injectors

    @ContributesAndroidInjector(modules = EnterAmountFragmentModule.class)
    @FragmentScope
    abstract EnterAmountFragment EnterAmountFragmentInjector();

    /**
     * Each injector declaration yields a subcomponent keyed by the fragment's class. The listed
     * fragment module is installed only in that subcomponent, so its bindings are not visible at
     * the activity level.
     */
    @ContributesAndroidInjector(modules = PayPinFragmentModule.class)
    @FragmentScope
    abstract PayPinFragment PayPinFragmentInjector();

    /**
     * The fragment scope here means bindings scoped in PayProcessFragmentModule live once per
     * injected fragment, not once per activity.
     */
    @ContributesAndroidInjector(modules = PayProcessFragmentModule.class)
    @FragmentScope
    abstract PayProcessFragment payProcessFragmentInjector();

    @ContributesAndroidInjector(modules = PaySignatureFragmentModule.class)
    @FragmentScope
    abstract PaySignatureFragment paySignatureFragmentInjector();

    @ContributesAndroidInjector(modules = PayDoneFragmentModule.class)
    @FragmentScope
    abstract PayDoneFragment payDoneFragmentInjector();

    @ContributesAndroidInjector(modules = PayGetReceiptFragmentModule.class)
    @FragmentScope
    abstract PayGetReceiptFragment PayGetReceiptFragmentInjector();

    /**
     * The injected fragment type must match the class used as the map key. Otherwise no injector
     * is found for it.
     */
    @ContributesAndroidInjector(modules = PaySendReceiptFragmentModule.class)
    @FragmentScope
    abstract PaySendReceiptFragment PaySendReceiptFragmentInjector();
}

/*
 * Dagger module for the HistoryActivity graph. Each @ContributesAndroidInjector method gives one
 * fragment type a @FragmentScope subcomponent built from the listed module, so dagger.android can
 * inject that fragment type. The @Provides methods build fragments and a HistoryItemAdapter with
 * new, scoped by @ActivityScope and told apart by @Named qualifiers. The @Binds methods map
 * FlowController named "HistoryController" and CommonPaymentActivity onto HistoryController and
 * HistoryActivity.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.EnterAmountFragmentModule;
import com.obmeto.toph.di.modules.fragments.HistoryItemFragmentModule;
import com.obmeto.toph.di.modules.fragments.HistoryListFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayDoneFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayGetReceiptFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule;
import com.obmeto.toph.di.modules.fragments.PaySendReceiptFragmentModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.history.HistoryActivity;
import com.obmeto.toph.flow.history.HistoryController;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.HistoryListFragment;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;

import dagger.Binds;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

@dagger.Module
public abstract class HistoryActivityModule {

    @FragmentScope
    @ContributesAndroidInjector(modules = PayDoneFragmentModule.class)
    abstract PayDoneFragment payDoneFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = PayGetReceiptFragmentModule.class)
    abstract PayGetReceiptFragment PayGetReceiptFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = PaySendReceiptFragmentModule.class)
    abstract PaySendReceiptFragment PaySendReceiptFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = HistoryListFragmentModule.class)
    abstract HistoryListFragment historyListFragmentInjector();

    /**
     * The method name does not match its return type, and the matching injector class is named
     * HistoryActivityModule_PayDetailsFragmentInjector even though it serves HistoryItemFragment.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = HistoryItemFragmentModule.class)
    abstract HistoryItemFragment payDetailsFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = PayProcessFragmentModule.class)
    abstract PayProcessFragment payProcessFragmentInjector();

    @FragmentScope
    @ContributesAndroidInjector(modules = EnterAmountFragmentModule.class)
    abstract EnterAmountFragment EnterAmountFragmentInjector();

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PayGetReceiptFragment providePayGetReceiptFragment() {
        return new PayGetReceiptFragment();
    }

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PaySendReceiptFragment providePaySendReceiptFragment() {
        return new PaySendReceiptFragment();
    }

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PayProcessFragment providePayProcessFragment() {
        return new PayProcessFragment();
    }

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PayDoneFragment providePayDoneFragment() {
        return new PayDoneFragment();
    }

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static EnterAmountFragment provideEnterAmountFragment() {
        return new EnterAmountFragment();
    }

    @ActivityScope
    @Binds
    @Named("HistoryController")
    abstract FlowController getHistoryControllerFlowInject(HistoryController historyController);

    /**
     * Dependencies typed as CommonPaymentActivity receive the HistoryActivity instance the graph
     * already holds; no new activity is created.
     */
    @ActivityScope
    @Binds
    abstract CommonPaymentActivity getCommonPaymentActivity(HistoryActivity historyActivity);

    @ActivityScope
    @Provides
    @Named("ListFragment")
    static HistoryListFragment provideHistoryListFragment() {
        return new HistoryListFragment();
    }

    @ActivityScope
    @Provides
    @Named("TransactionFragment")
    static HistoryItemFragment providePayDetailsFragment() {
        return new HistoryItemFragment();
    }

    /**
     * Unqualified, so any plain HistoryItemAdapter request in this graph resolves here and shares
     * one instance per activity scope.
     */
    @ActivityScope
    @Provides
    static HistoryItemAdapter provideHistoryItemAdapter() { return new HistoryItemAdapter(); }

}

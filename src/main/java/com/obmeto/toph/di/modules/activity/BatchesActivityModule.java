/*
 * Dagger module for BatchesActivity that covers the batch screens and the payment screens reached
 * from them. It binds the activity as CommonPaymentActivity and BatchesController as the
 * "BatchesController" FlowController. It provides activity-scoped fragment instances and list
 * adapters, and declares one FragmentScope injector per fragment type, each with its own fragment
 * module. A provider method supplies an object to inject, while an injector declaration lets that
 * fragment class itself receive injection.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.modules.fragments.BatchDetailsFragmentModule;
import com.obmeto.toph.di.modules.fragments.BatchListFragmentModule;
import com.obmeto.toph.di.modules.fragments.BatchOperationsFragmentModule;
import com.obmeto.toph.di.modules.fragments.BatchPagerFragmentModule;
import com.obmeto.toph.di.modules.fragments.EnterAmountFragmentModule;
import com.obmeto.toph.di.modules.fragments.HistoryItemFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayDoneFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayGetReceiptFragmentModule;
import com.obmeto.toph.di.modules.fragments.PayProcessFragmentModule;
import com.obmeto.toph.di.modules.fragments.PaySendReceiptFragmentModule;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.di.scopes.FragmentScope;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;
import com.obmeto.toph.flow.batches.BatchListFragment;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;
import com.obmeto.toph.flow.batches.BatchPagerFragment;
import com.obmeto.toph.flow.batches.BatchesActivity;
import com.obmeto.toph.flow.batches.BatchesController;
import com.obmeto.toph.flow.batches.adapters.BatchListAdapter;
import com.obmeto.toph.flow.history.HistoryItemFragment;
import com.obmeto.toph.flow.history.adapters.HistoryItemAdapter;
import com.obmeto.toph.flow.payment.EnterAmountFragment;
import com.obmeto.toph.flow.payment.PayDoneFragment;
import com.obmeto.toph.flow.payment.PayGetReceiptFragment;
import com.obmeto.toph.flow.payment.PayProcessFragment;
import com.obmeto.toph.flow.payment.PaySendReceiptFragment;
import com.obmeto.toph.helper.MvpStub;

import dagger.Binds;
import dagger.Provides;
import dagger.android.ContributesAndroidInjector;

import javax.inject.Named;

@dagger.Module
public abstract class BatchesActivityModule {
    /**
     * Code that asks for CommonPaymentActivity receives this BatchesActivity with no separate
     * provider.
     */
    @ActivityScope
    @Binds
    abstract CommonPaymentActivity getCommonPaymentActivity(BatchesActivity activity);

    /**
     * The name qualifier is part of the key, so consumers must request FlowController with
     * "BatchesController" to reach this binding.
     */
    @ActivityScope
    @Binds
    @Named("BatchesController")
    abstract FlowController getBatchesControllerFlowInject(BatchesController controller);

    /**
     * BatchListFragment and BatchPagerFragment use a name equal to their class, while the other
     * provided fragments use "NewInstance". Type and qualifier together form the key, so several
     * "NewInstance" bindings of different types can coexist.
     */
    @ActivityScope
    @Provides
    @Named("BatchListFragment")
    static BatchListFragment provideBatchListFragment(){
        return new BatchListFragment();
    }

    @ContributesAndroidInjector(modules = {
            BatchListFragmentModule.class
    })
    @FragmentScope
    abstract BatchListFragment batchListFragmentInjector();

    @ActivityScope
    @Provides
    @Named("BatchPagerFragment")
    static BatchPagerFragment provideBatchPagerFragment(){
        return new BatchPagerFragment();
    }

    @ContributesAndroidInjector(modules = {
            BatchPagerFragmentModule.class
    })
    @FragmentScope
    abstract BatchPagerFragment BatchPagerFragmentInjector();

    /**
     * BatchOperationsFragment and BatchDetailsFragment get injectors but no provider method here,
     * so this module offers no injectable instance of them.
     */
    @ContributesAndroidInjector(modules = {
            BatchOperationsFragmentModule.class
    })
    @FragmentScope
    abstract BatchOperationsFragment batchOperationsFragmentInjector();

    /**
     * The method is named payDetailsFragmentInjector, but its return type HistoryItemFragment, not
     * its name, decides which class key the injector is registered under.
     */
    @ContributesAndroidInjector(modules = {
            HistoryItemFragmentModule.class
    })
    @FragmentScope
    abstract HistoryItemFragment payDetailsFragmentInjector();

    /**
     * Being activity-scoped, repeated requests within one activity return the same
     * HistoryItemFragment object.
     */
    @ActivityScope
    @Provides
    @Named("NewInstance")
    static HistoryItemFragment providePayDetailsFragment() {
        return new HistoryItemFragment();
    }

    @ContributesAndroidInjector(modules = {
            BatchDetailsFragmentModule.class
    })
    @FragmentScope
    abstract BatchDetailsFragment batchDetailsFragmentInjector();

    /**
     * The adapter is built with the activity's MvpStub and, being activity-scoped, is shared by
     * everything in the activity that injects BatchListAdapter.
     */
    @ActivityScope
    @Provides
    static BatchListAdapter provideBatchListAdapter(MvpStub stub) {
        return new BatchListAdapter(stub);
    }

    /**
     * HistoryItemAdapter needs no dependencies, and one instance is kept per activity.
     */
    @ActivityScope
    @Provides
    static HistoryItemAdapter provideHistoryItemAdapter() {
        return new HistoryItemAdapter();
    }

    /**
     * PayDone, PayGetReceipt, PaySendReceipt, PayProcess and EnterAmount each have both an
     * injector here and an activity-scoped "NewInstance" provider further down.
     */
    @ContributesAndroidInjector(modules = {
            PayDoneFragmentModule.class
    })
    @FragmentScope
    abstract PayDoneFragment payDoneFragmentInjector();

    @ContributesAndroidInjector(modules = {
            PayGetReceiptFragmentModule.class
    })
    @FragmentScope
    abstract PayGetReceiptFragment PayGetReceiptFragmentInjector();

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PayGetReceiptFragment providePayGetReceiptFragment() { return new PayGetReceiptFragment(); }

    @ContributesAndroidInjector(modules = {
            PaySendReceiptFragmentModule.class
    })
    @FragmentScope
    abstract PaySendReceiptFragment PaySendReceiptFragmentInjector();

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PaySendReceiptFragment providePaySendReceiptFragment() { return new PaySendReceiptFragment(); }

    /**
     * PayProcessFragmentModule is also installed for AboutFragment's injector in the navigation
     * module, so both fragment subcomponents draw on the same module.
     */
    @ContributesAndroidInjector(modules = {
            PayProcessFragmentModule.class
    })
    @FragmentScope
    abstract PayProcessFragment payProcessFragmentInjector();

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PayProcessFragment providePayProcessFragment(){
        return new PayProcessFragment();
    }

    @ContributesAndroidInjector(modules = {
            EnterAmountFragmentModule.class
    })
    @FragmentScope
    abstract EnterAmountFragment EnterAmountFragmentInjector();

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static PayDoneFragment providePayDoneFragment(){ return new PayDoneFragment(); }

    @ActivityScope
    @Provides
    @Named("NewInstance")
    static EnterAmountFragment provideEnterAmountFragment(){ return new EnterAmountFragment(); }
}

/*
 * Builds AppCodeSet instances from three providers. get() takes the activity and stub at once but
 * wraps the fragment provider in DoubleCheck.lazy, so the fragment is created only when first
 * needed and then reused. create builds the factory itself, and newInstance calls the constructor
 * directly with values already in hand.
 */
package com.obmeto.toph.flow.appcode;

import com.obmeto.toph.helper.MvpStub;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppCodeSet_Factory implements Factory<AppCodeSet> {
    private final Provider<AppCodeActivity> activityProvider;

    private final Provider<MvpStub> mvpStubProvider;

    private final Provider<AppCodeFragment> appCodeFragmentProvider;

    public AppCodeSet_Factory(Provider<AppCodeActivity> activityProvider, Provider<MvpStub> mvpStubProvider, Provider<AppCodeFragment> appCodeFragmentProvider) {
        this.activityProvider = activityProvider;
        this.mvpStubProvider = mvpStubProvider;
        this.appCodeFragmentProvider = appCodeFragmentProvider;
    }

    @Override
    public AppCodeSet get() {
        return newInstance(activityProvider.get(), mvpStubProvider.get(), DoubleCheck.lazy(appCodeFragmentProvider));
    }

    public static AppCodeSet_Factory create(Provider<AppCodeActivity> activityProvider, Provider<MvpStub> mvpStubProvider, Provider<AppCodeFragment> appCodeFragmentProvider) {
        return new AppCodeSet_Factory(activityProvider, mvpStubProvider, appCodeFragmentProvider);
    }

    public static AppCodeSet newInstance(AppCodeActivity activity, MvpStub mvpStub, Lazy<AppCodeFragment> appCodeFragment) {
        return new AppCodeSet(activity, mvpStub, appCodeFragment);
    }
}

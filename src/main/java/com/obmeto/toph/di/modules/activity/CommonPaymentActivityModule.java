/*
 * Exposes the activity-scoped CommonPaymentActivity under two supertypes, MvpActivity and
 * ActivityWithNavigation, so requests for either resolve to whatever CommonPaymentActivity is
 * bound to. That binding must exist in the same graph.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.nav.ActivityWithNavigation;

import dagger.Binds;

@dagger.Module
public abstract class CommonPaymentActivityModule {

    @ActivityScope
    @Binds
    abstract MvpActivity getMvpActivity(CommonPaymentActivity commonPaymentActivity);

    @ActivityScope
    @Binds
    abstract ActivityWithNavigation getActivityWithNavigation(CommonPaymentActivity commonPaymentActivity);
}

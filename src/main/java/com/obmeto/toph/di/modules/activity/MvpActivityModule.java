/*
 * Dagger module that gives an activity graph a CommonDialogs and a CutoffView. Both are built from
 * the bound MvpActivity and kept once per activity scope.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.payment.CutoffView;
import com.obmeto.toph.helper.MvpStub;

import dagger.Provides;

/**
 * Activity module of {@link MvpActivity}
 */
@dagger.Module
public abstract class MvpActivityModule {
    @Provides
    @ActivityScope
    static CommonDialogs provideCommonDialogs(MvpActivity mvpActivity){return new CommonDialogs(mvpActivity);}
    @Provides
    @ActivityScope
    static CutoffView provideCutoffView(MvpActivity mvpActivity, ToPhBuilder builder, MvpStub mvpStub){return new CutoffView(mvpActivity,builder,mvpStub);}


}

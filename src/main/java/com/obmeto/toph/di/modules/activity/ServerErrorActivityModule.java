/*
 * Binds, within one activity scope, ServerErrorController as the FlowController named ServerError
 * and ServerErrorActivity as the MvpActivity. Code that depends on those interfaces receives these
 * implementations.
 */
package com.obmeto.toph.di.modules.activity;

import com.obmeto.toph.di.scopes.ActivityScope;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.ServerErrorActivity;
import com.obmeto.toph.flow.ServerErrorController;

import dagger.Binds;
import dagger.Module;

import javax.inject.Named;

@Module
public abstract class ServerErrorActivityModule {

    @ActivityScope
    @Binds
    @Named("ServerError")
    abstract FlowController getServerErrorControllerFlowInject(ServerErrorController authController);

    @ActivityScope
    @Binds
    abstract MvpActivity getMvpActivity(ServerErrorActivity activity);

}

/*
 * Dagger factory for ServerErrorController. get() pulls the activity and MvpStub from their
 * providers on every call and builds a new controller each time, because the factory caches
 * nothing. newInstance builds one directly from values the caller already has.
 */
package com.obmeto.toph.flow;

import com.obmeto.toph.helper.MvpStub;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServerErrorController_Factory implements Factory<ServerErrorController> {
    private final Provider<ServerErrorActivity> activityProvider;
    private final Provider<MvpStub> mvpStubProvider;

    public ServerErrorController_Factory(
            Provider<ServerErrorActivity> activityProvider, Provider<MvpStub> mvpStubProvider) {
        this.activityProvider = activityProvider;
        this.mvpStubProvider = mvpStubProvider;
    }

    @Override
    public ServerErrorController get() {
        return newInstance(activityProvider.get(), mvpStubProvider.get());
    }

    public static ServerErrorController_Factory create(
            Provider<ServerErrorActivity> activityProvider, Provider<MvpStub> mvpStubProvider) {
        return new ServerErrorController_Factory(activityProvider, mvpStubProvider);
    }

    /**
     * get() uses this, and it can also be called directly without any providers.
     */
    public static ServerErrorController newInstance(
            ServerErrorActivity serverErrorActivity, MvpStub mvpStub) {
        return new ServerErrorController(serverErrorActivity, mvpStub);
    }
}

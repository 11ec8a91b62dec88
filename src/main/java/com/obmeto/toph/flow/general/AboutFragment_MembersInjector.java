/*
 * Dagger members injector for AboutFragment. It holds one provider per dependency and, in
 * injectMembers, assigns those dependencies to the given fragment. The common-dialogs and activity
 * dependencies go in first through MvpFragment_MembersInjector, the base class's injector, then
 * terminalProxy and mvpStub through this class's static helpers. Each provider's get() is called
 * once per injectMembers call, so the providers, not this class, decide whether the values are
 * shared.
 */
package com.obmeto.toph.flow.general;

import com.obmeto.toph.flow.CommonDialogs;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.fragment.MvpFragment_MembersInjector;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.terminals.TerminalProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutFragment_MembersInjector implements MembersInjector<AboutFragment> {
    private final Provider<CommonDialogs> commonDialogsProvider;
    private final Provider<MvpActivity> mvpActivityProvider;
    private final Provider<TerminalProxy> terminalProxyProvider;
    private final Provider<MvpStub> mvpStubProvider;

    public AboutFragment_MembersInjector(Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider, Provider<TerminalProxy> terminalProxyProvider, Provider<MvpStub> mvpStubProvider) {
        this.commonDialogsProvider = commonDialogsProvider;
        this.mvpActivityProvider = mvpActivityProvider;
        this.terminalProxyProvider = terminalProxyProvider;
        this.mvpStubProvider = mvpStubProvider;
    }

    public static MembersInjector<AboutFragment> create(Provider<CommonDialogs> commonDialogsProvider, Provider<MvpActivity> mvpActivityProvider, Provider<TerminalProxy> terminalProxyProvider, Provider<MvpStub> mvpStubProvider) {
        return new AboutFragment_MembersInjector(commonDialogsProvider, mvpActivityProvider, terminalProxyProvider, mvpStubProvider);
    }

    @Override
    public void injectMembers(AboutFragment aboutFragment) {
        MvpFragment_MembersInjector.injectCommonDialogs(aboutFragment, commonDialogsProvider.get());
        MvpFragment_MembersInjector.injectMvpActivity(aboutFragment, mvpActivityProvider.get());
        injectTerminalProxy(aboutFragment, terminalProxyProvider.get());
        injectMvpStub(aboutFragment, mvpStubProvider.get());
    }

    /**
     * Plain field assignments, which work because terminalProxy and mvpStub are not private in
     * AboutFragment.
     */
    public static void injectTerminalProxy(AboutFragment instance, TerminalProxy terminalProxy) {
        instance.terminalProxy = terminalProxy;
    }

    public static void injectMvpStub(AboutFragment instance, MvpStub mvpStub) {
        instance.mvpStub = mvpStub;
    }
}

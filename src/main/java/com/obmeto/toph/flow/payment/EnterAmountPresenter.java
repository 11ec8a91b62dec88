/*
 * Presenter of the amount entry screen. Its constructor publishes the API client and activation
 * manager into the global DependencyProvider and ScopeProvider singletons. payAmount unbinds the
 * view and fetches the terminal details on an I/O thread. It passes them through
 * TerminalStateConsumer and TransactionStepFunction and delivers the outcome on the main thread.
 * TerminalDetailsConsumer then stores the amount and advances the flow, or ErrorConsumer kind 1
 * reports the error and rebinds the view. fetchWrapper only builds a token request mapped by
 * MultiStepMapper; its caller must subscribe.
 */
package com.obmeto.toph.flow.payment;

import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.MultiStepMapper;
import com.obmeto.toph.api.TerminalFetchOnSubscribe;
import com.obmeto.toph.api.TokenSingleSubscriber;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.flow.MvpActivity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.util2.ActivationManager;
import api.review.AppDependencies;
import navigation.ErrorHandler2;
import provider.DependencyProvider;
import scope.ScopeProvider;
import app.setup.SessionScope;
import app.appcode.flow.TransactionStepFunction;

public final class EnterAmountPresenter extends ErrorHandler2 {

    public static final int INITIAL_STAGE = 0;
    public final EnterAmountFragment view;
    public final ToPhClient toPhBuilder;
    public final ActivationManager mvpStub;
    public Boolean pending = Boolean.FALSE;

    public EnterAmountPresenter(EnterAmountFragment view, ToPhClient builder, ActivationManager stub) {
        super((MvpActivity) view.getActivity());
        this.view = view;
        this.mvpStub = stub;
        this.toPhBuilder = builder;

        // install the dependencies shared by the payment flow
        DependencyProvider.instance.dependencies = new AppDependencies(view.getContext(), builder, stub);
        // Both singletons are overwritten each time a presenter is constructed, so the most
        // recently built presenter's client and manager are the ones shared.
        ScopeProvider.instance.scope = new SessionScope(builder, stub);
    }

    /**
     * Nothing runs until the returned Single is subscribed; the token request then runs on
     * Schedulers.io() before MultiStepMapper kind 5 maps it.
     */
    public final Single<ApiEntities.TransactionWrapper> fetchWrapper() {
        return Single.create(new TokenSingleSubscriber(toPhBuilder, mvpStub, 0))
                .subscribeOn(Schedulers.io())
                .map(new MultiStepMapper(this, 5));
    }

    /**
     * Checks the terminal and passes the amount on when the terminal is active.
     *
     * @param amount the amount needed to pay
     */
    public final void payAmount(long amount){
        // The view stays unbound while the request is in flight; TerminalDetailsConsumer rebinds
        // it on success and ErrorConsumer kind 1 on failure.
        view.unbindPresenter();
        // Added through addSubscription, so clearing the presenter's subscriptions disposes a
        // request still running.
        addSubscription(Single.create(new TerminalFetchOnSubscribe(toPhBuilder, mvpStub, 0))
                .subscribeOn(Schedulers.io())
                .doOnSuccess(new TerminalStateConsumer(this, 1))
                .flatMap(new TransactionStepFunction(this, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TerminalDetailsConsumer(this, amount), new ErrorConsumer(this, 1)));
    }
}

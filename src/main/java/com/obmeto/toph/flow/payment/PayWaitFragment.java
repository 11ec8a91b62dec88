package com.obmeto.toph.flow.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.flow.PeriodFilter;
import app.flow.callbacks.FlowKey;
import dagger.android.support.AndroidSupportInjection;
import io.reactivex.Single;
import navigation.ErrorHandler;
import ru.melrano.taponphone.R;
import tasks.RequestTask;
import app.ui.BaseFragment;

/**
 * Wait screen shown while the payment transaction is looked up.
 */
public class PayWaitFragment extends BaseFragment {

    /**
     * Selects what processStage does; 1 starts the transaction lookup.
     */
    public int stage;

    public PayWaitPresenter presenter3;

    @Override
    public final void onAttach(Context applicationContext) {
        super.onAttach(applicationContext);
        AndroidSupportInjection.inject(this);
    }

    /**
     * Lets the screen turn off again.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the addFlags call in onResume().
        mvpActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Keeps the screen on while waiting.
     */
    @Override
    public final void onResume() {
        super.onResume();
        mvpActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The result of consumeNfcTag() is not used here.
        mvpActivity.consumeNfcTag();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new lookup starts every time onStart() runs.
        processStage();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Clearing the subscriptions stops a pending lookup result from reaching the screen after
        // this point.
        presenter3.clearSubscriptions();
    }

    public final void processStage() {
        if (stage == 0) {
            throw new NullPointerException();
        }
        if (stage == 1) {
            PayWaitPresenter lookupPresenter = presenter3;
            PayWaitFragment fragment = lookupPresenter.view;
            // The state stays false until TransactionLookupConsumer receives a page and sets it to
            // true.
            fragment.delegate.putBoolean(FlowKey.FCK_PAY_HOST_PROCESS_STATE, Boolean.FALSE);
            String externalId = fragment.delegate.getString(FlowKey.FCK_PAY_EXT_ID);
            // first page of five transactions
            Integer pageSize = 5;
            Integer page = 0;
            // pageSize is never null here, so the fallback of 20 is not used. The request is limit
            // 5 with offset 5 * 0 = 0.
            Integer limit = pageSize == null ? Integer.valueOf(20) : pageSize;
            int pageIndex = page;
            Integer offset = limit.intValue() * pageIndex;
            PeriodFilter request = new PeriodFilter(null, null, offset, limit, page);
            // Results are matched against the external id read from the flow, and errors go to
            // the presenter's handleError through ErrorHandler kind 0.
            lookupPresenter.addSubscription(Single.create(new RequestTask(lookupPresenter.toPhBuilder, lookupPresenter.mvpStub, request, 3))
                    .subscribe(new TransactionLookupConsumer(lookupPresenter, externalId), new ErrorHandler(lookupPresenter, 0)));
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // With no parent passed, layout params on the XML root are not applied, which is why
        // InflateParams is suppressed.
        return inflater.inflate(R.layout.dialog_wait, null);
    }

}

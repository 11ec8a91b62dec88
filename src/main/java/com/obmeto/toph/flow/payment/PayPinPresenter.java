/*
 * Runs the two server calls behind PIN entry on the io scheduler and applies their results on the
 * main thread. createPinSession opens a session for the transaction, keeps its reference and feeds
 * the decoded seed to the fragment's pin pad. completePINSession then sends the PIN blocks under
 * that reference and moves the flow forward on success or back on error. Both subscriptions go
 * into the disposable set kept by DisposablePresenter.
 */
package com.obmeto.toph.flow.payment;

import android.util.Base64;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.pin.ToPhPinBuilder;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.helper.MvpStub;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayPinPresenter extends DisposablePresenter {
    private final ToPhPinBuilder toPhPinBuilder;
    private final PayPinFragment view;
    private final MvpStub mvpStub;
    /**
     * Set only by a successful createPinSession; completePINSession must come after it, or it
     * passes null as the session reference.
     */
    private String sessionRef;

    public PayPinPresenter(PayPinFragment view, ToPhPinBuilder toPhPinBuilder, MvpStub mvpStub) {
        // The host activity must be an MvpActivity, or this cast throws ClassCastException.
        super((MvpActivity) view.getActivity());
        this.view = view;
        this.mvpStub = mvpStub;
        this.toPhPinBuilder = toPhPinBuilder;
    }

    public void createPinSession(DataEntities.Transaction transaction) {
        addCompositeDisposable(toPhPinBuilder.CreatePINSession(
                mvpStub.getAttToken(), transaction.reference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((session) -> {
                    this.sessionRef = session.reference;
                    // The seed arrives as Base64 text and is decoded to bytes before the pad is
                    // generated from it.
                    view.getViewHolder().getPinPadManager().generatePinPad(Base64.decode(session.seed, Base64.DEFAULT));
                }, (e) -> {
                    // A session error ends in an exit dialog, and its button returns the flow to
                    // the previous step.
                    view.commonDialogs.showExitDialog(R.string.pin_service_error, (dialog, which) -> {
                        view.getFlowController().prevStep();
                    });
                })
        );
    }

    public void completePINSession(byte[][] pinBlock) {
        addCompositeDisposable(toPhPinBuilder.CompletePINSession(mvpStub.getAttToken(), sessionRef, pinBlock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(Single.just(true))
                .subscribe((pin) -> {
                    view.getFlowController().nextStep();
                }, (e) -> {
                    view.getFlowController().prevStep();
                })
        );
    }
}

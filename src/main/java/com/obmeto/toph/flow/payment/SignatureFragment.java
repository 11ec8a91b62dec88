/*
 * Signature screen of the payment flow. Inflating the layout creates SignatureViews holding the
 * pad and its two buttons. onStart sets the toolbar title and hides a leftover busy dialog.
 * onResume wires the continue and clear buttons, and onPause hides the dialog and cancels
 * presenter4's subscriptions. Dagger injection happens in onAttach, before any of the other
 * callbacks run.
 */
package com.obmeto.toph.flow.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.obmeto.toph.flow.CommonPaymentActivity;

import app.flow.ClickHandler;
import app.flow.callbacks.ViewClickListener;
import dagger.android.support.AndroidSupportInjection;
import ru.melrano.taponphone.R;
import ui.menu.MenuIconAlpha;
import app.ui.BaseFragment;

public class SignatureFragment extends BaseFragment {
    public static final int INITIAL_STAGE = 0;
    public SignatureViews views;
    public CommonPaymentActivity payActivity;

    public SignaturePresenter presenter4;

    @Override
    public final void onAttach(Context applicationContext) {
        super.onAttach(applicationContext);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The busy dialog is hidden before presenter4's subscriptions are cleared.
        presenter.hideBusyDialog();
        presenter4.clearSubscriptions();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When consumeNfcTag returns true, this resume sets no click listeners.
        if (payActivity.consumeNfcTag()) {
            return;
        }
        // views is created in onCreateView, which runs before onResume, so the buttons are set
        // here.
        setClickListener(views.continueButton, new ClickHandler(this, 4));
        setClickListener(views.clearButton, new ViewClickListener(this, 4));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The toolbar gets the signature title, then a busy dialog left from the previous step is hidden.
        final MenuIconAlpha configuration = new MenuIconAlpha();
        configuration.sixthIndex = R.string.pay_signature_title;
        configuration.fifthIndex = 4;
        payActivity.configToolbar(configuration);
        presenter.hideBusyDialog();
    }

    @SuppressLint("InflateParams")
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pay_signature, null);
        views = new SignatureViews(root);
        return root;
    }

    /**
     * Looks up the pad, the continue button and the clear button once by id from the inflated
     * root. A field is null if the layout lacks that id.
     */
    public final class SignatureViews {
        public final SignaturePad signaturePad;
        public final Button continueButton;
        public final ImageView clearButton;

        public SignatureViews(View view) {
            signaturePad = view.findViewById(R.id.padSignature);
            continueButton = view.findViewById(R.id.btContinue);
            clearButton = view.findViewById(R.id.btClearPad);
        }
    }

}

/*
 * Shows the batches flow through a FlowController that onCreate takes from its Lazy provider after
 * the layout and base setup. On each start the controller's markFinished is called, unless the
 * flow is ACTIVITY_BATCHES and the state is one of four general screens: help, review, about or
 * hints. Back is handed to goBack.
 */
package com.obmeto.toph.flow.batches;

import android.os.Bundle;

import app.flow.HistoryItemFragment;
import app.flow.callbacks.FlowController;
import dagger.Lazy;

import com.obmeto.toph.flow.CommonPaymentActivity;

import navigation.Screen;

import ru.melrano.taponphone.R;

public class BatchesActivity extends CommonPaymentActivity {
    public Lazy<FlowController> flowControllerProvider;
    public Lazy<HistoryItemFragment> auxiliaryProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.general_box);
        super.onCreate(savedInstanceState);
        presenter = flowControllerProvider.get();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(!(presenter.flow == Screen.ACTIVITY_BATCHES &&
                (presenter.state == Screen.FRAGMENT_GENERAL_HELP ||
                        presenter.state == Screen.FRAGMENT_GENERAL_REVIEW||
                        presenter.state == Screen.FRAGMENT_GENERAL_ABOUT ||
                        presenter.state == Screen.FRAGMENT_GENERAL_HINTS))) {
            presenter.markFinished();
        }
    }

    @Override
    public void onBackPressed() {
        presenter.goBack();
    }
}

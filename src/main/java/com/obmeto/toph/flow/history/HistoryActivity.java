/*
 * Runs the history flow with a FlowController fetched in onCreate and a back stack listener on the
 * fragment manager. onStart calls markFinished except when the flow is FRAGMENT_HISTORY_LIST and
 * the state is the help, review, about or hints screen. openHistory turns navigation off before
 * calling markFinished, and any activity result hides the busy dialog.
 */
package com.obmeto.toph.flow.history;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import app.flow.HistoryBackStackListener;
import app.flow.callbacks.FlowController;
import dagger.Lazy;

import com.obmeto.toph.flow.CommonPaymentActivity;

import navigation.Screen;

import ru.melrano.taponphone.R;

public class HistoryActivity extends CommonPaymentActivity {
    public Lazy<FlowController> flowControllerProvider;
    public static final int REQUEST_NONE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.general_box);
        super.onCreate(savedInstanceState);
        presenter = flowControllerProvider.get();
        FragmentManager fm = getFragmentManager();
        fm.addOnBackStackChangedListener(new HistoryBackStackListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!(presenter.flow == Screen.FRAGMENT_HISTORY_LIST &&
                (presenter.state == Screen.FRAGMENT_GENERAL_HELP ||
                        presenter.state == Screen.FRAGMENT_GENERAL_REVIEW ||
                        presenter.state == Screen.FRAGMENT_GENERAL_ABOUT ||
                        presenter.state == Screen.FRAGMENT_GENERAL_HINTS))) {
            presenter.markFinished();
        }
    }

    @Override
    public void onBackPressed() {
        presenter.goBack();
    }

    @Override
    public void openHistory() {
        setNavigationEnabled(false);
        presenter.markFinished();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code, REQUEST_NONE included, after the base handling.
        dialogManager.hideBusyDialog();
    }
}

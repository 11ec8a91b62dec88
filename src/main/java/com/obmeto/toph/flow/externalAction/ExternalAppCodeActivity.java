/*
 * Hosts either the app-code check flow or the app-code set flow, chosen by the Screen value in the
 * launch intent's activity_flow extra. On resume it takes the matching ScreenFlowController from
 * one of two lazy providers, stores it in the inherited presenter field and calls markFinished,
 * unless a presenter that can proceed is already in place. Back presses and the toolbar Up button
 * both go to that presenter's goBack.
 */
package com.obmeto.toph.flow.externalAction;

import android.os.Bundle;
import android.view.MenuItem;

import android.util.Log;

import com.obmeto.toph.flow.MvpActivity;

import app.flow.callbacks.ScreenFlowController;
import dagger.Lazy;
import navigation.Screen;
import ru.melrano.taponphone.R;

public class ExternalAppCodeActivity extends MvpActivity {

    public Lazy<ScreenFlowController> checkFlowProvider;
    public Lazy<ScreenFlowController> setFlowProvider;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
        } else {
            Log.e("AppCodeActivity/onOptionsItemSelected", "unknown itemId" + item);
        }
        // The super call runs for every item, including home after onBackPressed has already been
        // handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        reattestOnResume = false;
        setContentView(R.layout.common_frame_box);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("AppCodeActivity/onResume", "start");
        // A presenter is only rebuilt when there is none, it is not a ScreenFlowController, or
        // canProceed returns false; otherwise the existing one is kept across resumes.
        if (presenter == null || !(presenter instanceof ScreenFlowController) || !((ScreenFlowController) presenter).canProceed()) {
            // If the extra is absent, flowName is null and the logging line below throws
            // NullPointerException.
            Screen flowName = (Screen) getIntent().getSerializableExtra("com.obmeto.toph.activity_flow");

            Log.d("AppCodeActivity/onResume", "current-flow: " + flowName.name());
            switch (flowName) {
                case ACTIVITY_APP_CODE_CHECK: {
                    presenter = checkFlowProvider.get();
                    presenter.markFinished();
                    return;
                }
                case ACTIVITY_APP_CODE_SET: {
                    presenter = setFlowProvider.get();
                    presenter.markFinished();
                    return;
                }
                // Any other Screen value only logs, leaving presenter unchanged; if it is still
                // null, onBackPressed will throw.
                default: {
                    Log.e("AppCodeActivity/onResume", "Unacceptable flow received: " + flowName.name());
                }
            }
        } else {
            Log.d("AppCodeActivity/onResume", "Skip flowController re-create");
        }
    }

    @Override
    public void onBackPressed() {
        presenter.goBack();
    }
}

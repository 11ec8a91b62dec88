/*
 * Hosts the registration flow in a single-frame layout and hands navigation to a lazily provided
 * FlowController. Each resume fetches the controller into presenter and marks it finished if it is
 * not yet, and destruction unsubscribes it from the application instance.
 */
package com.obmeto.toph.flow.registration;

import android.os.Bundle;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.nav.ActivityWithToolbar;
import app.flow.callbacks.FlowController;
import dagger.Lazy;

public class RegistrationActivity extends ActivityWithToolbar {
    public Lazy<FlowController> presenterProvider;

    @Override public final void onCreate(Bundle savedInstanceState) {
        setContentView(ru.melrano.taponphone.R.layout.common_frame_box);
        super.onCreate(savedInstanceState);
    }

    @Override public final void onDestroy() {
        super.onDestroy();

        TophApp.getInstance().unsubscribeListener(presenter);
    }

    @Override public final void onResume() {
        super.onResume();

        FlowController flowController = presenterProvider.get();
        presenter = flowController;
        if (!flowController.finished) {
            flowController.markFinished();
        }
    }

    @Override public final boolean onSupportNavigateUp() {
        // Up navigation reuses the back path, so both end in presenter.goBack(); returning true
        // reports the event handled.
        onBackPressed();
        return true;
    }

    @Override public final void onBackPressed() {
        presenter.goBack();
    }
}

/*
 * Hosts one of two screen flows chosen from the intent. On each resume it either keeps a
 * controller that can still proceed, or builds a new one from the matching Lazy provider and calls
 * markFinished on it. Back, from the system key or the toolbar home button, is passed to the
 * controller's goBack.
 */
package com.obmeto.toph.flow.appcode;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import app.flow.callbacks.ScreenFlowController;
import dagger.Lazy;

import com.obmeto.toph.nav.ActivityWithToolbar;

import navigation.Screen;

import ru.melrano.taponphone.R;

public class AppCodeActivity extends ActivityWithToolbar {
    private static final String TAG = AppCodeActivity.class.getCanonicalName();
    public Lazy<ScreenFlowController> primaryFlowProvider;
    public Lazy<ScreenFlowController> secondaryFlowProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both this flag and the content view are set before super.onCreate, so the base class's
        // onCreate already sees them.
        reattestOnResume = false;
        setContentView(R.layout.common_frame_box);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else {
            Log.w(TAG, "onOptionsItemSelected: unknown itemId" + item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if (presenter != null && presenter instanceof ScreenFlowController &&
                ((ScreenFlowController) presenter).canProceed()) {
            Log.d(TAG, "Skip flowController re-create");
            return;
        }

        final Screen appCodeFlow = (Screen) getIntent().getSerializableExtra("com.obmeto.toph.activity_flow");
        Log.d(TAG, "current-flow: " + appCodeFlow.name());
        // only two flows are served by this activity
        switch (appCodeFlow.ordinal()) {
            case 1:
                presenter = primaryFlowProvider.get();
                break;
            case 8:
                presenter = secondaryFlowProvider.get();
                break;
            default:
                Log.w(TAG, "Unacceptable flow received: " + appCodeFlow.name());
                return;
        }
        presenter.markFinished();
    }

    @Override
    public void onBackPressed() {
        presenter.goBack();
    }
}

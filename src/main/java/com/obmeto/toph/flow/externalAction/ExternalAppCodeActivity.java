package com.obmeto.toph.flow.externalAction;

import android.os.Bundle;
import android.view.MenuItem;

import ru.melrano.taponphone.R;
import xmercury.ActivityFlow;
import xmercury.AppCodeFlowController;
import xmercury.BaseActivity;
import xmercury.Logger;
import xmercury.mz2;

public class ExternalAppCodeActivity extends BaseActivity {

    public mz2<AppCodeFlowController> checkFlowProvider;
    public mz2<AppCodeFlowController> setFlowProvider;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
        } else {
            Logger.error("AppCodeActivity/onOptionsItemSelected", "unknown itemId" + item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        autoInit = false;
        setContentView(R.layout.common_frame_box);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("AppCodeActivity/onResume", "start");
        if (flowController == null || !(flowController instanceof AppCodeFlowController) || !((AppCodeFlowController) flowController).isStarted()) {
            ActivityFlow flowName = (ActivityFlow) getIntent().getSerializableExtra("com.obmeto.toph.activity_flow");

            Logger.debug("AppCodeActivity/onResume", "current-flow: " + flowName.name());
            switch (flowName) {
                case ACTIVITY_APP_CODE_CHECK: {
                    flowController = checkFlowProvider.get();
                    flowController.start();
                    return;
                }
                case ACTIVITY_APP_CODE_SET: {
                    flowController = setFlowProvider.get();
                    flowController.start();
                    return;
                }
                default: {
                    Logger.error("AppCodeActivity/onResume", "Unacceptable flow received: " + flowName.name());
                }
            }
        } else {
            Logger.debug("AppCodeActivity/onResume", "Skip flowController re-create");
        }
    }

    @Override
    public void onBackPressed() {
        flowController.back();
    }
}

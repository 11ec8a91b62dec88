/*
 * Shows the critical-update screen: on creation it takes the download link from the launch
 * intent's key_url extra and stores it in the shared flow controller under the update-URL key, and
 * each resume starts that flow.
 */
package com.obmeto.toph.flow.criticalUpdate;

import android.os.Bundle;

import ru.melrano.taponphone.R;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.MvpActivity;
import dagger.Lazy;

public final class CriticalUpdateActivity extends MvpActivity {

    public Lazy<FlowController> flowControllerProvider;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.critical_update_fragment);
        // flowController is the inherited field; the lazy provider is only resolved here, after
        // super.onCreate and the layout are set.
        flowController = flowControllerProvider.get();

        String link = getIntent().getStringExtra("key_url");
        flowController.setValue(FlowControllerKeys.FCK_UPDATE_URL, link);
    }

    @Override
    public void onResume() {
        super.onResume();
        // beginFlow is called on every resume, not only once after onCreate.
        flowController.beginFlow();
    }


}

package com.obmeto.toph.flow.criticalUpdate;

import android.os.Bundle;

import ru.melrano.taponphone.R;
import xmercury.BaseActivity;
import xmercury.FlowController;
import xmercury.FlowKey;
import xmercury.mz2;

public final class CriticalUpdateActivity extends BaseActivity {

    public mz2<FlowController> flowControllerProvider;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.critical_update_fragment);
        flowController = flowControllerProvider.get();

        String link = getIntent().getStringExtra("key_url");
        flowController.put(FlowKey.FCK_UPDATE_URL, link);
    }

    @Override
    public void onResume() {
        super.onResume();
        flowController.start();
    }


}

/*
 * Flow controller for the server error screen whose only action is stepping back through the
 * activity's back handling; nextStep and endFlow do nothing.
 */
package com.obmeto.toph.flow;

import com.obmeto.toph.helper.MvpStub;

import javax.inject.Inject;

public class ServerErrorController extends FlowController {

    @Inject
    public ServerErrorController(ServerErrorActivity serverErrorActivity, MvpStub mvpStub) {
        super(serverErrorActivity, mvpStub);
    }

    @Override
    public void nextStep() {

    }

    @Override
    public void prevStep() {
        flowActivity.onBackPressed();
    }

    @Override
    public void endFlow() {

    }
}

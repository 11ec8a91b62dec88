/*
 * Presenter for ActivityWithNavigation that hands the view to DisposablePresenter and keeps the
 * MvpStub and ActivationManager it is given.
 */
package com.obmeto.toph.nav;

import android.util.Log;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.manager.ActivationManager;

public class ActivityWithNavigationPresenter extends DisposablePresenter {

    private final static String TAG = ActivityWithNavigationPresenter.class.getName();

    private final MvpStub mvpStub;
    private final ActivationManager activationManager;

    public ActivityWithNavigationPresenter(ActivityWithNavigation mvpView,
                                           MvpStub mvpStub,
                                           ActivationManager activationManager) {
        super(mvpView);
        this.mvpStub = mvpStub;
        this.activationManager = activationManager;
    }

    public void onScreenOff() {
        // Reacting to the screen turning off only writes an info log; nothing is wiped and neither
        // stored field is used.
        Log.i("Check","Wipe on screen off is turned off");
    }
}

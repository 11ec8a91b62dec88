/*
 * Function1 callback for the About screen. It records the current time as the last update in the
 * activation flag store and then rebinds the fragment's presenter.
 */
package app.screens;

import app.util2.ActivationManager;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

public final class RefreshCallback implements Function1 {

    public final AboutFragment fragment;

    @Override
    public final Object invoke(Object object) {
        // The argument must be an Integer, or the cast throws.
        Integer localResultFlags = (Integer) object;
        AboutFragment aboutFragment = this.fragment;
        ActivationManager activationInteractor = aboutFragment.activationManager;

        activationInteractor.flagStore.setLastUpdate(Calendar.getInstance().getTimeInMillis());
        aboutFragment.bindPresenter();
        return null;
    }

    public RefreshCallback(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }
}

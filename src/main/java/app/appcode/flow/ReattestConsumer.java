/*
 * Receives results for the app-code presenter's re-attestation step in one consumer class, chosen
 * by kind. Kind 0 takes a TerminalDetails result, sets the "needReattestate" flag to false, and
 * then either finishes the activity or ends the flow. Every other kind treats the value as a
 * Throwable and passes it to presenter.handleError.
 */
package app.appcode.flow;

import android.app.Activity;
import android.content.Intent;

import com.obmeto.toph.api.entity.DataEntities;

import io.reactivex.functions.Consumer;

public final class ReattestConsumer implements Consumer {
    public final int kind;
    public final AppCodeAttestPresenter presenter;

    @Override
    public final void accept(Object o) {
        int kind = this.kind;
        AppCodeAttestPresenter presenter = this.presenter;
        switch (kind) {
            case 0: {
                DataEntities.TerminalDetails details = (DataEntities.TerminalDetails) o;
                // The flag is cleared before the activity is finished or the flow ends, so either
                // way the store records that re-attestation is no longer needed.
                presenter.attestationRepo.flagStore.putBoolean("needReattestate", false);
                Activity activity = presenter.activity;
                Intent intent = activity.getIntent();
                // The activity finishes only when the finish-after-check extra is present and
                // true. Otherwise the flow's endFlow moves on to the next screen.
                if (intent.hasExtra("com.obmeto.toph.flow.appcode.AppCodeActivity.finish_after_check_extra")
                        && intent.getBooleanExtra("com.obmeto.toph.flow.appcode.AppCodeActivity.finish_after_check_extra",
                        false)) {
                    activity.finish();
                } else {
                    presenter.state.endFlow();
                }
                return;
            }
            default:
                // An object that is not a Throwable throws ClassCastException here.
                presenter.handleError((Throwable) o);
                return;
        }
    }

    public ReattestConsumer(AppCodeAttestPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }
}

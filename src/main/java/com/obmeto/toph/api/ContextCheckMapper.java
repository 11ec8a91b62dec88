package com.obmeto.toph.api;

import android.content.Context;

import app.security2.DetectionManager;
import app.util2.ActivationManager;

import com.obmeto.toph.security.AttestationTokenExpiredException;

import io.reactivex.Completable;
import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Primary and secondary change type with kind. Kind 0 sends an email report; every other kind
 * passes the context on only when the detector value matches.
 */
public final class ContextCheckMapper implements Function {

  public final int kind;
  public final Object primary;
  public final Object secondary;

  @Override
  public final Object apply(final Object value) throws AttestationTokenExpiredException {
    switch (kind) {
      // Here primary must be a DetectionManager, secondary a Context and value an Integer.
      default: {
        DetectionManager detectionManager = (DetectionManager)primary;
        Context context = (Context)secondary;
        Integer integer = (Integer)value;
        detectionManager.getClass();
        // the context is only passed on when the detector reports back the value it was given:
        // rootSeed for the emulator check (kind 3), hookFlags for the hook check
        if (integer.intValue() != (kind == 3 ? detectionManager.rootSeed : detectionManager.hookFlags)) {
          context = null;
        }
        // A null context fails the same way as a mismatch.
        if (context == null) {
          throw new AttestationTokenExpiredException();
        }
        return context;
      }
      case 0: {
        ToPhClient client = (ToPhClient) primary;
        ActivationManager terminal = (ActivationManager) secondary;

        client.getClass();
        // Shared by the subscriber and the ActionRunner, so the runner sees whatever the
        // subscriber stored.
        final AtomicReference token = new AtomicReference<>();
        // doFinally runs the runner once, after completion, error or disposal.
        return Completable.create(
            new EmailReportSubscriber(
                client,
                terminal,
                token,
                (String) value
            )
        ).doFinally(new ActionRunner(token, 0));
      }
    }
  }

  public ContextCheckMapper(final int kindP, final Object primaryP, final Object secondaryP) {
    kind = kindP;
    primary = primaryP;
    secondary = secondaryP;
  }

}

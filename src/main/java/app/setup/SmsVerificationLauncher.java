package app.setup;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.q_2;

import app.functions.DialogCallback;
import app.runtime.ArgumentChecks;

import by.melrano.service.core.sms.SmsVerification;

/**
 * Holds the activity, the result launcher and the lifecycle for starting SMS verification.
 * verification starts null.
 */
public final class SmsVerificationLauncher {
      public final ComponentActivity activity;
      public final ActivityResultLauncher<Intent> resultLauncher;
      public final androidx.lifecycle.k_2 lifecycle;
      public SmsVerification verification;
      public final DialogCallback<String, String> pendingResults;

      /**
       * activity and resultLauncher must be non-null. lifecycle is not checked and may be null.
       */
      public SmsVerificationLauncher(final FragmentActivity activity, final ActivityResultLauncher<Intent> resultLauncher, final q_2 lifecycle) {
            ArgumentChecks.checkNotNull(activity, "activity");
            ArgumentChecks.checkNotNull(resultLauncher, "resultLauncher");
            this.activity = activity;
            this.resultLauncher = resultLauncher;
            this.lifecycle = lifecycle;
            // pendingResults is final, so it stays null for the whole life of the object.
            this.pendingResults = null;
      }
}

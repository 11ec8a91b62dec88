/*
 * Groups an activity, stored as its ComponentActivity supertype, an Intent result launcher, a
 * lifecycle and an SmsVerification reference. A null activity or launcher throws
 * NullPointerException in the constructor. The lifecycle is stored unchecked and may be null, and
 * verification starts null and can be assigned later.
 */
package app.setup;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import by.melrano.service.core.sms.SmsVerification;

public final class SmsVerificationLauncher {
      public final ComponentActivity activity;
      public final ActivityResultLauncher<Intent> resultLauncher;
      public final Lifecycle lifecycle;
      public SmsVerification verification;
      public final Function1<String, String> pendingResults;

      public SmsVerificationLauncher(final FragmentActivity activity, final ActivityResultLauncher<Intent> resultLauncher, final Lifecycle lifecycle) {
            Intrinsics.checkNotNull(activity, "activity");
            Intrinsics.checkNotNull(resultLauncher, "resultLauncher");
            this.activity = activity;
            this.resultLauncher = resultLauncher;
            this.lifecycle = lifecycle;
            this.pendingResults = null;
      }
}

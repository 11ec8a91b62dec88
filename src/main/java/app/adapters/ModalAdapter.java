/*
 * Gathers several callback roles in one object, and each method serves a different caller. A
 * session timeout sends an MvpActivity to the app-code check flow, and the version provider
 * reports the target SDK. The continuation ends with a null result, and the predicate filters out
 * transactions that are still processing. Failures are handled according to the mode fixed at
 * construction.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.obmeto.toph.SessionTimeoutTracker;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.appcode.AppCodeActivity;

import app.heartbeat.LibraryVersionRegistrar;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Predicate;

import navigation.Screen;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Single class that implements many callback interfaces. The mode passed to the constructor
 * decides which branch onFailure takes.
 */
public final class ModalAdapter implements OnFailureListener,
        LibraryVersionRegistrar.LibraryNameProvider,
        SuccessContinuation, SessionTimeoutTracker.SessionTimeoutListener, Predicate {
    /**
     * Chooses the onFailure branch: 0 only null-checks the exception and swallows it, and any
     * other value rethrows it.
     */
    public final int mode;

    public final void onSessionTimeout(Activity activity){
        int i = TophApp.counter;
        // Activities that are not MvpActivity are ignored, and nothing happens for them.
        if(activity instanceof MvpActivity){
            MvpActivity mvpActivity = (MvpActivity)activity;
            // Resets the stored needReattestate flag to false before the app-code check screen is
            // opened.
            mvpActivity.tokenManager.flagStore.putBoolean("needReattestate", false);
            Bundle bundle = new Bundle(1);
            // A one-entry bundle carries this true boolean extra to AppCodeActivity.
            bundle.putBoolean("com.obmeto.toph.flow.appcode.AppCodeActivity.finish_after_check_extra", true);
            mvpActivity.moveToFlow(AppCodeActivity.class, Screen.ACTIVITY_APP_CODE_CHECK, false, bundle, 3);
            return;
        }
    }

    @Override
  public final String getVersion(Context context) {
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    // Returns targetSdkVersion as a decimal string, so 33 becomes "33", and returns "" when there
    // is no ApplicationInfo.
    return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
  }

  @Override
  public final Task then(Object obj) {
      // Ignores the incoming value and returns an already-completed task whose result is null, so
      // the chained task goes on at once.
      return Tasks.forResult(null);
  }

    @Override
  public final void onFailure(Exception e) {
      switch (mode) {
          case 0:
              Intrinsics.checkNotNullParameter(e, "it");
              return;
          default:
              Intrinsics.checkNotNullExpressionValue(e, "it");
              // sneakyThrow never returns normally, and the throw keyword only ends the method for
              // Java's flow rules. The original exception, checked or not, is what propagates.
              throw sneakyThrow(e);
      }
  }

  @Override
  public final boolean test(Object obj) {
      DataEntities.Transaction transaction = (DataEntities.Transaction) obj;
      int counter = ToPhClient.FLAG;
      // The cast throws ClassCastException for any object that is not a Transaction.
      return transaction.status != DataEntities.TransactionStatus.PROCESSING;
  }

    public ModalAdapter(int i){
            this.mode = i;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at run time through erasure, so the Throwable is thrown as-is
        // without a wrapper.
        throw (T) thrown;
    }
}

/*
 * Shows update-related snackbars on whichever activity most recently started. It learns that
 * activity through lifecycle callbacks. The constructor hooks an UpdateStateHandler onto the
 * updater. Each showSnackbar call dismisses the previous snackbar and dialog, then builds,
 * positions and shows a new one.
 */
package app.update;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import by.melrano.service.update.ui.BlockUpdateAppDialog;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import remoteconfig.RemoteConfigSource;

import kotlin.jvm.internal.Intrinsics;

import ru.melrano.taponphone.R;


public final class UpdateSnackbarController implements Application.ActivityLifecycleCallbacks {
    public final ManagerUpdateApp updater;
    public final RemoteConfigSource config;
    public final Function1<? super String, ? extends DialogFragment> factory;

    /**
     * Written only by onActivityStarted; the other callbacks leave it unchanged, so it keeps
     * pointing at the last started activity.
     */
    public Activity activity;
    /**
     * Replaced on each showSnackbar after the old one is dismissed, so at most one is tracked.
     */
    public Snackbar snackbar;
    public DialogFragment fragment;

    /**
     * Fills in defaults through the bit mask i3: bit 4 forces duration 0, bit 8 sets maxLines to 3
     * (otherwise 0), and bit 16 drops the action. For example, i3 = 12 gives duration 0, 3 lines
     * and keeps the pair.
     */
    public static void showMessage(UpdateSnackbarController controller, Activity activity, int i, int i2, Pair pair, int i3) {
        int i4 = 0;
        int i5 = (i3 & 4) != 0 ? 0 : i2;
        if ((i3 & 8) != 0) {
            i4 = 3;
        }
        Pair pair2 = (i3 & 16) != 0 ? null : pair;
        controller.getClass();
        String string = activity.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "activity.getString(messageId)");
        controller.showSnackbar(activity, string, i5, i4, pair2);
    }

    public UpdateSnackbarController(ManagerUpdateApp updater, String projectName, RemoteConfigSource remoteConfigSource, Function1<? super String, ? extends DialogFragment> fragmentFactory) {
        this.updater = updater;
        this.config = remoteConfigSource;
        this.factory = fragmentFactory;
        new BlockUpdateAppDialog();
        // Assigning the listener replaces any earlier one on this updater.
        updater.listener = new UpdateStateHandler(this);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * i is passed straight to Snackbar.make as the duration.
     */
    public final void showSnackbar(Activity activity, String message, int i, int maxLines, Pair<Integer, ? extends Function0<Unit>> action) {
        // Сначала закрываем предыдущий Snackbar, если есть
        Snackbar snackbar = this.snackbar;
        if (snackbar != null) {
            snackbar.dismiss();
        }

        // Закрываем предыдущий фрагмент, если есть
        DialogFragment dialog = this.fragment;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Создаем новый Snackbar
        Snackbar make = Snackbar.make(activity.getWindow().getDecorView(), message, i);
        this.snackbar = make;

        View view = make.getView();
        // maxLines is applied only if the Material text view is found.
        TextView textView = view != null ? (TextView) view.findViewById(R.id.snackbar_text) : null;
        if (textView != null) {
            textView.setMaxLines(maxLines);
        }

        Snackbar snackbar2 = this.snackbar;

        if (snackbar2 != null) {
            View view2 = snackbar2.getView();
            if (view2 != null) {
                // Lifts the snackbar by 48dp, converted with the system density and truncated to
                // int: density 2.0 gives -96 px, and 1.5 gives -72.
                view2.setTranslationY(-(float) (int) (48 * Resources.getSystem().getDisplayMetrics().density));
            }
        }

        if (action != null) {
            Snackbar snackbar3 = this.snackbar;
            if (snackbar3 != null) {
                // The pair's first value is a string resource id for the button label, and
                // ClickHandler kind 0 runs its second value on click.
                String string = activity.getString(action.getFirst().intValue());
                snackbar3.setAction(string, new ClickHandler(action, 0));
            }
        }
        Snackbar snackbar4 = this.snackbar;
        if (snackbar4 != null) {
            snackbar4.show();
        }
    }
}

/*
 * Dialog fragment that offers an app update and draws its body with Compose. Factory.newInstance
 * stores the app name and file size in the arguments, onAttach copies them into fields, and
 * onCreateView returns a ComposeView whose themed content runs DialogRootContentLambda and then
 * DialogContentLambda. Those read content, onConfirm and onCancel, public fields that callers may
 * set to replace the default screen, the default download or the default reset. Back press and
 * outside touches are disabled, and the confirm and cancel handlers dismiss the dialog.
 */
package app.update2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;

import by.melrano.core.resource.theme.ThemeKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.update.ManagerUpdateApp;

import ru.melrano.taponphone.R;

/**
 * The constructor passes a layout id to DialogFragment, but onCreateView is overridden and returns
 * a ComposeView without calling super, so that layout is not inflated here.
 */
public final class UpdateAppDialogFragment extends DialogFragment {
    public static final int $stable;
    /**
     * Provides the default actions: downloadUpdate on confirm and reset on cancel, each used only
     * when no callback is set.
     */
    public final ManagerUpdateApp managerUpdateApp;
    /**
     * When set, it replaces the download, and ConfirmAction passes it the host activity instead.
     */
    public Function1<? super Activity, Unit> onConfirm;
    /**
     * If null, cancelling calls managerUpdateApp.reset().
     */
    public Function1<? super Activity, Unit> onCancel;
    /**
     * Starts empty and keeps that value if ARG_APP_NAME is missing or null.
     */
    public String appName;
    /**
     * Null unless the ARG_SIZE_FILE argument holds a string; it is passed to the offer screen as
     * it is.
     */
    public String sizeFile;
    /**
     * When non-null, DialogContentLambda composes this instead of the default offer screen, and no
     * ConfirmAction or CancelAction is created.
     */
    public Function2<? super Composer, ? super Integer, Unit> content;

    static {
        $stable = 0;
    }

    /**
     * Factory.newInstance calls this and then sets the arguments; on its own it leaves appName
     * empty and sizeFile null until onAttach.
     */
    public UpdateAppDialogFragment(ManagerUpdateApp managerUpdateApp) {
        super(R.layout.fragmnet_offer_update_app);
        Intrinsics.checkNotNullParameter(managerUpdateApp, "managerUpdateApp");
        this.managerUpdateApp = managerUpdateApp;
        this.appName = "";
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // sizeFile is cleared on every attach, so it always comes from the current arguments and
        // never keeps an older value.
        this.sizeFile = (String)null;
        BaseBundle it = (BaseBundle)getArguments();
        if (it != null) {
            String sizeFile = it.getString("ARG_SIZE_FILE");
            this.sizeFile = sizeFile;
        }

        // A null or absent ARG_APP_NAME leaves appName at its previous value, which starts as the
        // empty string.
        BaseBundle arguments = (BaseBundle)getArguments();
        if (arguments != null) {
            String appName = arguments.getString("ARG_APP_NAME");
            if (appName != null) {
                this.appName = appName;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // not cancelable, also on an already created dialog
        setCancelable(false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        ComposeView view = new ComposeView(requireContext());

        final class ThemedContent extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object p1, Object p2) {
                Composer composer = (Composer)p1;
                int skipBits = (((Number)p2).intValue() & 0xB);
                if (skipBits == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // AppTheme receives false as its first argument and wraps
                    // DialogRootContentLambda, which is tracked under key -757541387 within this
                    // composition.
                    ThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.composableLambda(composer, -757541387, true, new DialogRootContentLambda(UpdateAppDialogFragment.this)), composer, 48, 1);
                }
                return Unit.INSTANCE;
            }

            public ThemedContent() {
                super(2);
            }
        }

        // ThemedContent is created once per onCreateView, and Compose tracks it under key
        // 1464956587 across recompositions.
        view.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1464956587, true, new ThemedContent()));
        return view;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window background is set to the round_area drawable, so the dialog's outline
            // comes from that drawable.
            window.setBackgroundDrawableResource(R.drawable.round_area);
        }

        // Feature id 1 is Window.FEATURE_NO_TITLE, which removes the title bar; requesting it here
        // comes before any content is set on the dialog.
        dialog.requestWindowFeature(1);
        // Together with the setCancelable calls in onCreateView, this keeps back press and outside
        // touches from closing the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    public static final class Factory {
        /**
         * name must be non-null, while sizeFile may be null; a null is stored in the bundle as is,
         * and onAttach reads it back as a null sizeFile.
         */
        public static UpdateAppDialogFragment newInstance(ManagerUpdateApp managerUpdateApp, String name, String sizeFile) {
            Intrinsics.checkNotNullParameter(managerUpdateApp, "managerUpdateApp");
            Intrinsics.checkNotNullParameter(name, "name");
            UpdateAppDialogFragment $this$apply = new UpdateAppDialogFragment(managerUpdateApp);
            // Both values travel in the arguments bundle, which the fragment framework keeps when
            // it recreates the fragment, so onAttach can read them again.
            $this$apply.setArguments(BundleKt.bundleOf(new Pair<>("ARG_APP_NAME", name), new Pair<>("ARG_SIZE_FILE", sizeFile)));
            return $this$apply;
        }
    }
}

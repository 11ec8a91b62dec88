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
import androidx.fragment.app.l_2;

import com.google.android.play.core.appupdate.r_2;

import e0.c0_2;
import e0.c0_2$b;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.update.ManagerUpdateApp;

import ru.melrano.taponphone.R;

/**
 * Dialog offering an app update. Name and file size come from the arguments, the user cannot
 * dismiss it, and onConfirm, onCancel and content can replace the default behaviour.
 */
public final class UpdateAppDialogFragment extends l_2 {
    public static final int $stable;
    public final ManagerUpdateApp managerUpdateApp;
    /**
     * If null, confirming starts the download through managerUpdateApp.
     */
    public Function1<? super Activity, Unit> onConfirm;
    /**
     * If null, cancelling calls managerUpdateApp.listener().
     */
    public Function1<? super Activity, Unit> onCancel;
    public String appName;
    public String sizeFile;
    /**
     * If set, this replaces the default dialog body entirely.
     */
    public Function2<? super e0.g, ? super Integer, Unit> content;

    static {
        $stable = 0;
    }

    public UpdateAppDialogFragment(ManagerUpdateApp managerUpdateApp) {
        super(R.layout.fragmnet_offer_update_app);
        Intrinsics.checkNotNullParameter(managerUpdateApp, "managerUpdateApp");
        this.managerUpdateApp = managerUpdateApp;
        // Starts as the empty string so it is never null, even without arguments.
        this.appName = "";
    }

    @Override
    public final void J(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.J(context);
        this.sizeFile = (String)null;
        BaseBundle it = (BaseBundle)this.g_3;
        if (it != null) {
            String sizeFile = it.getString("ARG_SIZE_FILE");
            this.sizeFile = sizeFile;
        }

        BaseBundle arguments = (BaseBundle)this.g_3;
        if (arguments != null) {
            String appName = arguments.getString("ARG_APP_NAME");
            // A missing name keeps the current value, which starts as the empty string.
            if (appName != null) {
                this.appName = appName;
            }
        }
    }

    @Override
    public final View L(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // not cancelable, also on an already created dialog
        this.w0 = false;
        Dialog dialog = this.B0;
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        ComposeView view = new ComposeView(this.f0());

        final class ThemedContent extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object p1, Object p2) {
                e0.g composer = (e0.g)p1;
                int skipBits = (((Number)p2).intValue() & 0xB);
                if (skipBits == 2 && composer.q()) {
                    composer.u();
                } else {
                    c0_2$b marker = c0_2.a_5;
                    i5.c_2.a(false, na.b_2.o(composer, -757541387, new DialogRootContentLambda(UpdateAppDialogFragment.this)), composer, 48, 1);
                }
                return Unit.INSTANCE;
            }

            public ThemedContent() {
                super(2);
            }
        }

        // The ComposeView hosts the themed dialog root, which is built from this fragment's fields
        // on each composition.
        view.setContent(na.b_2.p(1464956587, new ThemedContent(), true));
        return view;
    }

    @Override
    public final Dialog p0(Bundle savedInstanceState) {
        Dialog dialog = super.p0(savedInstanceState);
        // The window can be null. The rounded background is set only when a window exists.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.round_area);
        }

        // 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(false);
        return dialog;
    }

    public static final class Factory {
        /**
         * name must be non-null. sizeFile may be null and is stored in the arguments as given.
         */
        public static UpdateAppDialogFragment newInstance(ManagerUpdateApp managerUpdateApp, String name, String sizeFile) {
            Intrinsics.checkNotNullParameter(managerUpdateApp, "managerUpdateApp");
            Intrinsics.checkNotNullParameter(name, "name");
            UpdateAppDialogFragment $this$apply = new UpdateAppDialogFragment(managerUpdateApp);
            $this$apply.j0(r_2.m(new Pair<>("ARG_APP_NAME", name), new Pair<>("ARG_SIZE_FILE", sizeFile)));
            return $this$apply;
        }
    }
}

/*
 * Shows the about screen: app version, build, OS version and device maker and model, written into
 * text views held by an inner view holder. Dagger injects the fragment when it attaches,
 * onCreateView inflates the layout and builds the holder, and onStart then fills it, so the holder
 * must exist before onStart runs. onStart also lifts the window's FLAG_SECURE and remembers that
 * it did, and onResume, which follows onStart, sets the flag back. Only when the host activity
 * supports navigation does onStart set up the toolbar, fill the texts and ask the app services to
 * refresh.
 */
package app.screens;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import dagger.android.support.AndroidSupportInjection;
import app.payment.proxy.PaymentLibrary;
import app.payment.proxy.TransactionProxy;
import app.ui.BaseFragment;
import app.util2.ActivationManager;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.nav.ActivityWithNavigation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import ui.menu.MenuIconAlpha;

import ru.melrano.taponphone.R;

/**
 * вызываемый фрагмент экрана информации о приложении
 */

public class AboutFragment extends BaseFragment {
    public final static int INITIAL_STATE = 0;
    /**
     * Set in onCreateView; read in onStart.
     */
    public AboutViews views;
    public TransactionProxy infoProvider;
    public ActivationManager activationManager;

    /**
     * True only from the moment onStart clears FLAG_SECURE until onResume restores it.
     */
    public Boolean secureFlagCleared = false;


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Member injection runs on attach, so injected fields are set before onCreateView and
        // onStart.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // проверка, что есть флаг безопасности
        if ((getActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
            // Recorded so that onResume restores the flag only if this screen removed it.
            secureFlagCleared = true;
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        // настройка тулбара и заполнение информации
        if (getActivity() instanceof ActivityWithNavigation) {
            ActivityWithNavigation nav = (ActivityWithNavigation) getActivity();
            nav.setCheckedSection("me.c");
            // Toolbar state for this screen: about title and the empty toolbar menu.
            MenuIconAlpha state = new MenuIconAlpha();
            state.sixthIndex = R.string.nav_about;
            state.eighthIndex = R.menu.toolbar_menu_empty;
            state.fifthIndex = 1;
            nav.configToolbar(state);
            // The version resource is a format string, filled here with another string resource.
            views.appVersionView.setText(
                    getString(R.string.version,
                            getString(R.string.about_version)));
            views.systemDetailsView.setText(
                    getString(R.string.build,
                            getString(R.string.about_build_id)));
            views.osVersionView.setText(
                    getString(R.string.os_version, Build.VERSION.RELEASE));
            views.deviceView.setText(
                    getString(R.string.device, Build.MANUFACTURER, Build.MODEL));
            // Any exception here, such as a null provider or library list, is logged under tag "c"
            // and onStart still goes on to the refresh below.
            try {
                TransactionProxy infoProvider = this.infoProvider;
                ArrayList libraryInfos = new ArrayList<>();
                for (PaymentLibrary library : infoProvider.libraries) {
                    libraryInfos.add(library.getLibraryInfo());
                }
                // Library infos are joined by newlines; two libraries giving "A" and "B" yield
                // "A\nB".
                String libInfo = Arrays.stream((String[]) libraryInfos.toArray(new String[0])).collect(Collectors.joining("\n"));

            } catch (Exception e) {
                String fail = "onStart fail";
                Log.e("c", fail, e);
                String errMsg = e.getMessage();
            }
            // Runs whether or not the library block failed.
            TophApp.getInstance().services.refresh(true, 0L, true, new UpdateStateCallback(this, 0));
        }
    }

    @Override
    public final void onResume() {
        // Restored before super.onResume so the window is secure again once the fragment resumes.
        if (secureFlagCleared) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            secureFlagCleared = false;
        }
        super.onResume();
    }

    /**
     * создание view экрана и холдера вьюшек
     */

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        views = new AboutViews(view);
        return view;
    }

    /**
     * холдер вьюшек экрана
     */

    public final class AboutViews {

        public final Button updateButton;
        public final TextView osVersionView;
        public final TextView appVersionView;
        public final TextView systemDetailsView;
        public final TextView terminalInfoView;
        public final TextView deviceView;

        /**
         * A missing id leaves that field null, and an id bound to another widget type throws
         * ClassCastException.
         */
        public AboutViews(View view) {
            appVersionView = (TextView) view.findViewById(R.id.tvAppVerAbout);
            systemDetailsView = (TextView) view.findViewById(R.id.tvSysDetails);
            terminalInfoView = (TextView) view.findViewById(R.id.textTerminalInfo);
            osVersionView = (TextView) view.findViewById(R.id.textOsVersion);
            deviceView = (TextView) view.findViewById(R.id.textDevice);
            updateButton = (Button) view.findViewById(R.id.btnAvailableUpdate);
        }
    }

}

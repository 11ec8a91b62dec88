/*
 * Shows a screen with two sign-in choices, by SMS and by email, and gives both the same click
 * handler. onCreateView inflates the layout and keeps the two choice layouts in Views. onAttach
 * injects the dependencies, which sets toolbar. onResume then configures the toolbar and attaches
 * the handler, so it relies on both earlier callbacks having run.
 */
package registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obmeto.toph.nav.ActivityWithToolbar;

import dagger.android.support.AndroidSupportInjection;
import app.update.ClickHandler;
import ui.menu.MenuIconAlpha;
import ru.melrano.taponphone.R;
import app.ui.BaseFragment;

public class ChoiceProviderFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;
    public ActivityWithToolbar toolbar;
    public Views views;

    @Override
    @SuppressLint("InflateParams")
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The layout is inflated without a parent, so its root layout params are not applied.
        // views is set here and used by onResume().
        views = new Views(view = inflater.inflate(R.layout.fragment_choice_provider, null));
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens right after super.onAttach, so toolbar is set before onResume() runs.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new settings object is built on every resume, with fifthIndex set to 2 and the
        // enter_app string as sixthIndex, and is handed to the toolbar each time.
        MenuIconAlpha settings = new MenuIconAlpha();
        settings.fifthIndex = 2;
        settings.sixthIndex = R.string.enter_app;
        toolbar.configToolbar(settings);
        // One ClickHandler, built with this fragment and 5, is shared by both choice layouts. It
        // is set again on every resume, not once at creation.
        ClickHandler clickListener = new ClickHandler(this, 5);
        setClickListener(views.smsLayout, clickListener);
        setClickListener(views.emailLayout, clickListener);
    }

    /**
     * Holds the two choice layouts, found by id in the view given to the constructor. The fields
     * are final, so a new Views is needed whenever the layout is inflated again.
     */
    public static final class Views {
        public final ConstraintLayout emailLayout;
        public final ConstraintLayout smsLayout;

        public Views(View view) {
            this.smsLayout = (ConstraintLayout) view.findViewById(R.id.layEnterBySMS);
            this.emailLayout = (ConstraintLayout) view.findViewById(R.id.layEnterByEmail);
        }
    }
}

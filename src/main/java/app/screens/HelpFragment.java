/*
 * Builds the help screen, which holds service desk phone entries and a merchant portal button.
 * onAttach captures the host ActivityWithNavigation. HelpLayoutBuilder, run from onCreateView,
 * uses it to read the terminal's merchant portal URL into portalUri. The builder then adds one
 * help_item row per service desk number, and onStart marks the help section and sets the toolbar.
 * Clicks on the portal button and on the rows go to EndIconClickListener and ClickHandler, each
 * given this fragment.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obmeto.toph.utils.ServiceDeskNumbers;
import app.flow.callbacks.EndIconClickListener;
import app.ui.BaseFragment;
import app.update.ClickHandler;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.nav.ActivityWithNavigation;

import ui.menu.MenuIconAlpha;

import ru.melrano.taponphone.R;

public class HelpFragment extends BaseFragment {
    public final static int INITIAL_STATE = 0;
    public ActivityWithNavigation navigation;
    public Uri portalUri;
    public final Intent viewIntent;

    public HelpFragment() {
        this.viewIntent = new Intent("android.intent.action.VIEW");
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // navigation is kept once set, so a later attach does not replace it. A host of another
        // type leaves it null, and only a log line records that.
        if (this.navigation == null && getActivity() instanceof ActivityWithNavigation) {
            this.navigation = (ActivityWithNavigation) getActivity();
        }
        if (this.navigation == null) {
            Log.e("me.d", "onAttach: cannot get activityWithNavigation. Flow calls will not be able to work");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_help, viewGroup, false);
        // The builder does all its work in its constructor, so the instance itself is not kept.
        new HelpLayoutBuilder(layoutInflater, (LinearLayout) view.findViewById(R.id.help_layout));
        return view;
    }

    public final class HelpLayoutBuilder {

        public HelpLayoutBuilder(LayoutInflater layoutInflater, LinearLayout linearLayout) {
            // portalUri is reset first, so a missing or unparsable URL leaves it null rather than
            // keeping a value from an earlier view.
            portalUri = null;
            ActivityWithNavigation navigation = HelpFragment.this.navigation;
            if (navigation != null) {
                try {
                    // Reading terminal details and parsing the URL are guarded separately. A
                    // failure in either only logs, and the rest of the screen is still built.
                    DataEntities.TerminalDetails termDetails = navigation.tokenManager.terminalDetails;
                    if (termDetails != null && !TextUtils.isEmpty(termDetails.merchantPortalRawUrl)) {
                        try {
                            HelpFragment.this.portalUri = Uri.parse(termDetails.merchantPortalRawUrl);
                        } catch (Exception e) {
                            Log.e("me.d", "PortalUrl parse exception: " + termDetails.merchantPortalRawUrl, e);
                        }
                    }
                } catch (Exception e) {
                    Log.e("me.d", "Unable to retrieve terminalDetails", e);
                }
            }
            Button portalButton = linearLayout.findViewById(R.id.goMerchantPortal);
            portalButton.setOnClickListener(new EndIconClickListener(HelpFragment.this, 2));
            // The portal button starts invisible whatever portalUri holds. Its click goes to
            // EndIconClickListener with argument 2.
            portalButton.setVisibility(View.INVISIBLE);
            ServiceDeskNumbers appCoordinator = ServiceDeskNumbers.getInstance();
            // Without a ServiceDeskNumbers instance, no phone rows are added.
            if (appCoordinator != null) {
                String[] phoneNumbers = appCoordinator.getNumbers();
                for (int i = 0; i < phoneNumbers.length; i++) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) layoutInflater.inflate(R.layout.help_item, null, false);
                    ((TextView) constraintLayout.findViewById(R.id.helpPhoneNumber)).setText(phoneNumbers[i]);
                    // Only the first row keeps its caption, so the caption appears once, at the
                    // top of the list.
                    if (i > 0) {
                        ((TextView) constraintLayout.findViewById(R.id.helpCaption)).setVisibility(View.GONE);
                    }
                    TextView textView = (TextView) constraintLayout.findViewById(R.id.helpHint);
                    String[] hints = appCoordinator.getHints();
                    // A hint shows only if one exists at the same index and is not blank. With
                    // numbers [A, B] and hints [h], row A shows h, and row B hides its hint
                    // because hints.length 1 <= 1.
                    if (hints.length <= i || hints[i].trim().isEmpty()) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setText(hints[i]);
                    }
                    constraintLayout.setOnClickListener(new ClickHandler(HelpFragment.this, 1));
                    // Adding at index i puts the rows in number order, ahead of the layout's
                    // existing children.
                    linearLayout.addView(constraintLayout, i);
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getActivity() instanceof ActivityWithNavigation) {
            ActivityWithNavigation activityWithNavigation = (ActivityWithNavigation) getActivity();
            // Marks the help section in navigation and sets the toolbar title to nav_help with an
            // empty menu.
            activityWithNavigation.setCheckedSection("me.d");
            MenuIconAlpha protocolControllerState = new MenuIconAlpha();
            protocolControllerState.sixthIndex = R.string.nav_help;
            protocolControllerState.eighthIndex = R.menu.toolbar_menu_empty;
            protocolControllerState.fifthIndex = 1;
            activityWithNavigation.configToolbar(protocolControllerState);
        }
    }
}

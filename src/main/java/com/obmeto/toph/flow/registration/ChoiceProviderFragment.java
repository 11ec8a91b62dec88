/*
 * Lets the user pick one of two sign-in options, SMS or email, stores the choice and advances the
 * registration flow. onAttach injects the fragment's fields and onCreateView inflates the layout
 * into a ViewHolder. onStart sets the toolbar mode and title through activityWithToolbar. It also
 * attaches one shared click listener to both option layouts. A click writes the clicked view's id
 * into the inherited flowController under FCK_CHOICE_PROVIDER_TYPE, then calls nextStep.
 */
package com.obmeto.toph.flow.registration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obmeto.toph.R;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class ChoiceProviderFragment extends MvpFragment {

    @Inject
    ActivityWithToolbar activityWithToolbar;
    private ViewHolder viewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_choice_provider, null));
        return viewHolder.getRootView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection must finish here, before onStart dereferences activityWithToolbar.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        WindowConfig config = new WindowConfig()
                .setToolbarMode(ToolbarMode.HOME_MOVES_BACK)
                .setToolbarTitleRes(R.string.enter_app);
        activityWithToolbar.configureWindow(config);

        View.OnClickListener onClickListener = v -> {
            // The stored value is the view id itself, R.id.layEnterBySMS or R.id.layEnterByEmail,
            // so the next step must compare against those ids.
            flowController.setValue(FlowControllerKeys.FCK_CHOICE_PROVIDER_TYPE, v.getId());
            flowController.nextStep();
        };
        // Listeners are set in onStart, so they are attached again each time the fragment starts,
        // after viewHolder has been created.
        setClickListener(viewHolder.layEnterBySMS, onClickListener);
        setClickListener(viewHolder.layEnterByEmail, onClickListener);
    }

    /**
     * Holds the root view and the two option layouts, looked up once by id when the view is
     * inflated.
     */
    static class ViewHolder {
        private final View rootView;
        final ConstraintLayout layEnterBySMS;
        final ConstraintLayout layEnterByEmail;

        View getRootView() {
            return rootView;
        }

        private ViewHolder(View rootView) {
            this.rootView = rootView;
            // findViewById returns null if the layout lacks this id, which would fail later when
            // the listener is attached.
            this.layEnterBySMS = rootView.findViewById(R.id.layEnterBySMS);
            this.layEnterByEmail = rootView.findViewById(R.id.layEnterByEmail);
        }
    }
}

/*
 * Shows the PIN entry screen of the payment flow and connects the pin pad to PayPinPresenter.
 * After injection in onAttach, onCreateView inflates the layout and builds a ViewHolder. The
 * ViewHolder sets up the toolbar, reads the current transaction from the flow controller and
 * registers two pin pad listeners. When the pad is ready to generate, the presenter opens a PIN
 * session; OK passes the entered PIN blocks on to complete it, and cancel steps the flow back. The
 * state listener shows or hides the progress bar and status text as the pad prepares, becomes
 * ready and finishes.
 */
package com.obmeto.toph.flow.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmeto.softpos.pinpad.OnPinPadActionListener;
import com.obmeto.softpos.pinpad.OnPinPadViewStateListener;
import com.obmeto.softpos.pinpad.PinPadManager;
import com.obmeto.softpos.pinpad.PinPadView;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class PayPinFragment extends MvpFragment
{

    private static final String TAG = PayProcessFragment.class.getCanonicalName();
    private ViewHolder viewHolder;

    @Inject
    public ActivityWithNavigation activityWithToolbar;
    @Inject
    public PayPinPresenter payPinPresenter;

    public ViewHolder getViewHolder()
    {
        return viewHolder;
    }

    /**
     * Injection has to happen here, before onCreateView, because the ViewHolder constructor uses
     * activityWithToolbar and the action listener calls payPinPresenter.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A new holder replaces any previous one, so getViewHolder returns the one for the current
        // view, and the presenter reaches the pin pad manager through it. Inflating with
        // attachToRoot false leaves attaching the view to the framework.
        viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_pay_pin, container, false));
        return viewHolder.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Non-static inner class, so its constructor and listeners can reach the fragment's injected
     * fields and flowController directly.
     */
    public final class ViewHolder
    {
        private final PinPadView pinPadView;
        private final PinPadManager pinPadManager;
        private final View rootView;
        private final TextView tvPinAction;
        private final ProgressBar pinProgressBar;
        /**
         * Current transaction, read once in the constructor; the presenter sends its reference
         * when opening a PIN session.
         */
        private DataEntities.Transaction trx;

        public PinPadView getPinPadView()
        {
            return pinPadView;
        }

        public PinPadManager getPinPadManager()
        {
            return pinPadManager;
        }

        View getRootView()
        {
            return rootView;
        }

        /**
         * Prepare and done both show the progress bar and status label, and ready hides both. Only
         * done changes the text, so during prepare the label shows whatever text it already holds.
         */
        private OnPinPadViewStateListener onPinPadViewStateListener = new OnPinPadViewStateListener()
        {
            @Override
            public void onPinPadViewStatePrepare()
            {
                pinProgressBar.setVisibility(View.VISIBLE);
                tvPinAction.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPinPadViewStateReady()
            {
                pinProgressBar.setVisibility(View.INVISIBLE);
                tvPinAction.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPinPadViewStateDone()
            {
                tvPinAction.setVisibility(View.VISIBLE);
                pinProgressBar.setVisibility(View.VISIBLE);
                tvPinAction.setText(R.string.pin_code_processing);

            }
        };


        /**
         * Field initializers run before the constructor body, so both listeners already exist when
         * the constructor registers them.
         */
        private OnPinPadActionListener pinPadActionListener = new OnPinPadActionListener()
        {
            @Override
            public void onPinPadReadyToGenerate()
            {
                // First step: the presenter fetches a session seed and, on success, calls
                // generatePinPad on this holder's manager.
                payPinPresenter.createPinSession(trx);
            }

            /**
             * second step, PIN has been chosen.
             */
            @Override
            public void onPinPadOkButton(byte[][] pinBlocks)
            {
                payPinPresenter.completePINSession(pinBlocks);
            }

            @Override
            public void onPinPadCancelButton()
            {
                // Cancel returns the flow to the previous step without contacting the PIN service.
                flowController.prevStep();
            }
        };

        private ViewHolder(View rootView)
        {
            this.rootView = rootView;
            pinPadView = rootView.findViewById(R.id.pinPadView);
            tvPinAction = rootView.findViewById(R.id.tvPinAction);
            pinProgressBar = rootView.findViewById(R.id.pinProgressBar);
            pinPadManager = pinPadView.getPinPadManager();
            // Both pad options are set before any listener is attached, so they are in force from
            // the first pad generation.
            pinPadManager.doNotChangePinPadAfterUpdate(true);
            pinPadManager.doNotVibrateAfterPinPressed(true);
            WindowConfig windowConfig = new WindowConfig()
                    .setToolbarTitleRes(R.string.pay_enter_pin_code)
                    .setToolbarMenuRes(R.menu.toolbar_menu_hints)
                    .setToolbarMode(ToolbarMode.HOME_MOVES_BACK);
            // The host's toolbar is configured each time a view is created: it gets the enter-PIN
            // title, the hints menu and a home button that moves back.
            activityWithToolbar.configureWindow(windowConfig);
            // trx is assigned before the action listener is registered, because
            // onPinPadReadyToGenerate passes trx to the presenter.
            trx = flowController.getAsTransaction(FlowControllerKeys.FCK_CURRENT_TRANSACTION);
            pinPadManager.setOnPinPadActionListener(pinPadActionListener);
            pinPadView.setOnPinPadViewStateListener(onPinPadViewStateListener);
        }
    }
}

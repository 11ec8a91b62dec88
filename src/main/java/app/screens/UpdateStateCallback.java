/*
 * Applies the terminal update-state result to the screen that asked for it. callbackType picks the
 * handling. Type 0 casts the fragment to AboutFragment and updates its views; any other value
 * casts it to EnterAmountFragment and only stores the flags and the update time.
 */
package app.screens;

import android.view.View;
import android.widget.TextView;

import app.flow.callbacks.EndIconClickListener;
import app.ui.BaseFragment;
import app.util2.ActivationManager;

import com.obmeto.toph.flow.payment.EnterAmountFragment;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

import ru.melrano.taponphone.R;

/**
 * Callback обновления состояния терминала
 */

public final class UpdateStateCallback implements Function1 {
    /**
     * 0 selects the About handling and any other value the Enter Amount handling. The fragment
     * passed in must match, or invoke throws ClassCastException.
     */
    public final int callbackType;

    /**
     * фрагмент, для которого вызывается callback
     */
    public final BaseFragment fragment;

    public UpdateStateCallback(BaseFragment baseFragment, int n10) {
        this.callbackType = n10;
        this.fragment = baseFragment;
    }

    @Override
    public final Object invoke(Object object) {

        // обработка зависит от типа callback: 0 - экран "О приложении", иначе - экран ввода суммы
        switch (callbackType) {
            default: {
                EnterAmountFragment enterAmountFragment = (EnterAmountFragment) fragment;
                // A null result throws when it is unboxed into value.
                Integer localResultFlags = (Integer) object;
                ActivationManager activationInteractor = enterAmountFragment.terminalData;
                int value = localResultFlags;

                activationInteractor.flagStore.setFlags(value);
                // Only this branch stores the last-update time; the About branch stores the flags
                // alone.
                enterAmountFragment.terminalData.flagStore.setLastUpdate(Calendar.getInstance().getTimeInMillis());
                return null;
            }

            case 0: {
                AboutFragment aboutFragment = (AboutFragment) fragment;
                Integer localResultFlags = (Integer) object;
                ActivationManager activationInteractor = aboutFragment.activationManager;
                int value = localResultFlags;

                activationInteractor.flagStore.setFlags(value);
                // A value of exactly 53 shows update_complete in bold (style 1) and hides the
                // button, and 0 hides both views. Any other value, such as 7, hides the text and
                // shows the update button, whose click goes to EndIconClickListener with argument
                // 1.
                if (aboutFragment.activationManager.flagStore.getFlags() == 53) {
                    aboutFragment.views.terminalInfoView.setText(aboutFragment.getString(R.string.update_complete));
                    TextView textView = aboutFragment.views.terminalInfoView;
                    textView.setTypeface(textView.getTypeface(), 1);
                    aboutFragment.views.updateButton.setVisibility(View.GONE);
                    aboutFragment.views.terminalInfoView.setVisibility(View.VISIBLE);
                } else if (aboutFragment.activationManager.flagStore.getFlags() == 0) {
                    aboutFragment.views.updateButton.setVisibility(View.GONE);
                    aboutFragment.views.terminalInfoView.setVisibility(View.GONE);
                } else {
                    aboutFragment.views.terminalInfoView.setVisibility(View.GONE);
                    aboutFragment.views.updateButton.setVisibility(View.VISIBLE);
                    aboutFragment.views.updateButton.setOnClickListener(new EndIconClickListener(aboutFragment, 1));
                }
                return null;
            }
        }
    }
}

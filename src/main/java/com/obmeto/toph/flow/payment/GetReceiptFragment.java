/*
 * Shows a receipt-delivery choice screen with three tappable option layouts and tints the toolbar
 * to match the current transaction's status. onCreateView builds the view holder. The holder wires
 * one shared ViewClickListener to the three layouts and prepares a MenuIconAlpha toolbar config
 * with its text fields. onStart then sets the config's two colour fields from the transaction
 * status and passes it to navigation. The holder and its config must exist before onStart runs,
 * which the fragment lifecycle order provides.
 */
package com.obmeto.toph.flow.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.flow.callbacks.ViewClickListener;
import dagger.android.support.AndroidSupportInjection;
import ui.menu.MenuIconAlpha;
import app.ui.BaseFragment;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.nav.ActivityWithNavigation;

import ru.melrano.taponphone.R;

public class GetReceiptFragment extends BaseFragment {
  public ReceiptViews viewHolder;
  public ActivityWithNavigation navigation;

  /**
   * Injection runs here, before onCreateView or onStart can use the injected members.
   */
  @Override public final void onAttach(Context context) {
    super.onAttach(context);
    AndroidSupportInjection.inject(this);
  }

  @SuppressLint("InflateParams") @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    // Inflated with a null parent, so the layout root's own layout_ attributes have no parent to
    // be applied against. The fragment framework attaches the returned root.
    viewHolder = new ReceiptViews(inflater.inflate(R.layout.fragment_pay_get_receipt, null));
    return viewHolder.rootView;
  }

  @Override public final void onStart() {
    super.onStart();
    // A current transaction must exist here, because a null one throws at the switch below.
    DataEntities.Transaction trx = delegate.getCurrentTransaction();
    // Only APPROVED and CANCELED push a config to the toolbar, and the two branches differ only in
    // the colour pair.
    switch (trx.status) {
      case APPROVED:
        viewHolder.config.fourthIndex = R.color.colorPrimaryDark;
        viewHolder.config.firstIndex = R.color.colorPrimary;
        navigation.configToolbar(viewHolder.config);
        break;
      case CANCELED:
        viewHolder.config.fourthIndex = R.color.colorBlueDark;
        viewHolder.config.firstIndex = R.color.colorBlue;
        navigation.configToolbar(viewHolder.config);
        break;
      default:
        // Any other status leaves the toolbar without this screen's config and only logs a
        // warning.
        Log.w("com.obmeto.toph.flow.payment.s", "applyStage: unexpected stage=" + trx.status);
    }
  }

  /**
   * Holds the inflated root and the toolbar config, which onStart later mutates. A new holder and
   * config are made on every onCreateView.
   */
  public final class ReceiptViews {
    public final GetReceiptFragment outer = GetReceiptFragment.this;
    public final View rootView;
    public final MenuIconAlpha config;

    public ReceiptViews(View v) {
      // Resets the shared TophApp.TRXTYPE to 0 each time this screen's views are created.
      TophApp.TRXTYPE = 0;
      rootView = v;
      ConstraintLayout laySendBySms = v.findViewById(R.id.laySendBySMS);
      ConstraintLayout laySendByEmail = v.findViewById(R.id.laySendByEmail);
      ConstraintLayout layDwnldReceipt = v.findViewById(R.id.layGenQRDownload);
      // Only the text and count fields are set here. The colour fields are left for onStart to
      // fill by status.
      MenuIconAlpha config = new MenuIconAlpha();
      config.sixthIndex = R.string.send_receipt_button;
      config.fifthIndex = 2;
      config.title = null;
      config.seventhIndex = R.string.choose_method_get_receipt;
      this.config = config;
      // A single listener, built with this holder and the argument 3, serves all three option
      // layouts.
      ViewClickListener listener = new ViewClickListener(this, 3);
      setClickListener(laySendBySms, listener);
      setClickListener(laySendByEmail, listener);
      setClickListener(layDwnldReceipt, listener);
    }
  }
}

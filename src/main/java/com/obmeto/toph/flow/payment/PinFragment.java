/*
 * Runs PIN entry for the current transaction. onCreateView builds PinViews, which configures the
 * pin pad, sets the toolbar through navigation and reads the delegate's transaction, so both must
 * be injected before the view is created. When the pad is ready, a PIN session request carrying
 * the transaction reference is sent; on OK the entered blocks complete the session named by
 * presenter.sessionRef, and cancel goes back. Both requests first load the public key when it is
 * missing, run on the io scheduler, deliver on the main thread and are registered with the
 * presenter through addSubscription.
 */
package com.obmeto.toph.flow.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import dagger.android.support.AndroidSupportInjection;
import app.gateway.ActionConsumer;
import app.gateway.DialogConsumer;
import app.gateway.JwtCertRepository;
import navigation.ErrorHandler;
import app.gateway.UiConsumer;
import ui.menu.MenuIconAlpha;
import app.ui.BaseFragment;

import com.obmeto.softpos.pinpad.OnPinPadActionListener;
import com.obmeto.softpos.pinpad.OnPinPadViewStateListener;
import com.obmeto.softpos.pinpad.PinPadManager;
import com.obmeto.softpos.pinpad.PinPadView;
import com.obmeto.toph.api.PublicKeyHolder;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.pinpad.internal.PinPadManagerImpl;
import com.obmeto.toph.utils.Utils;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ru.melrano.taponphone.R;

public class PinFragment extends BaseFragment {
  public PinPresenter presenter5;
  public ActivityWithNavigation navigation;
  public PinViews viewHolder;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    AndroidSupportInjection.inject(this);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState) {
    // Inflated against container without attaching it, so the layout params come from container.
    View content = inflater.inflate(R.layout.fragment_pay_pin, container, false);
    viewHolder = new PinViews(content);
    return content;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
  }

  public final class PinViews {
    public final TextView actionText;
    public final ProgressBar progressBar;
    public final PinPadManager pinManager;
    public final DataEntities.Transaction transaction;

    public PinViews(View parent) {
      final OnPinPadViewStateListener listener = new OnPinPadViewStateListener() {
        @Override
        public void onPinPadViewStatePrepare() {
          // 0 is View.VISIBLE: the progress bar and action text show while the pad prepares and
          // hide once it is ready.
          progressBar.setVisibility(0);
          actionText.setVisibility(0);
        }

        @Override
        public void onPinPadViewStateReady() {
          progressBar.setVisibility(View.INVISIBLE);
          actionText.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onPinPadViewStateDone() {
          actionText.setVisibility(0);
          progressBar.setVisibility(0);
          // After entry the progress bar and action text reappear with the pin_code_processing
          // text.
          actionText.setText(R.string.pin_code_processing);
        }
      };
      final OnPinPadActionListener handler = new OnPinPadActionListener() {
        @Override
        public void onPinPadReadyToGenerate() {
          // создание PIN-сессии для текущей трансакции
          PinPresenter presenter = presenter5;
          String token = presenter.pinHandler.getSessionToken();
          String reference = PinViews.this.transaction.reference;
          JwtCertRepository repository = presenter.sessionRepository;
          // The key is loaded only when keyHolder.publicKey is null; otherwise a completed
          // Completable lets the session call run at once. keyHolder must be a PublicKeyHolder or
          // the cast throws.
          Completable keyReady = (((PublicKeyHolder) repository.keyHolder).publicKey == null
              ? repository.loadKey() : Completable.complete())
              .doOnError(new ActionConsumer(repository, 0));
          String url = repository.baseUrl + "v4/sessions";
          String authorization = Utils.addBearer(token);
          ApiEntities.CreatePINSessionRequest request =
              new ApiEntities.CreatePINSessionRequest(reference);
          // The session call is chained after the key step, so a failed key load skips it. Results
          // go to ActionConsumer(presenter, 5) and errors go to DialogConsumer(presenter, 5).
          presenter.addSubscription(keyReady.andThen(repository.api.CreatePINSession(url, authorization, request)
                  .doOnError(new DialogConsumer(repository, 0)))
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ActionConsumer(presenter, 5), new DialogConsumer(presenter, 5)));
        }

        /**
         * The entered digit byte arrays arrive in the order they were pressed.
         */
        @Override
        public void onPinPadOkButton(byte[][] pinBlocks) {
          PinPresenter presenter = presenter5;
          String token = presenter.pinHandler.getSessionToken();
          String trxRef = presenter.sessionRef;
          JwtCertRepository repository = presenter.sessionRepository;
          Completable completable = (((PublicKeyHolder) repository.keyHolder).publicKey == null
                  ? repository.loadKey() : Completable.complete()).doOnError(new UiConsumer(repository, 0));
          String url = repository.baseUrl + "v4/sessions/{trxRef}/complete";
          String path;
          try {
              // trxRef is URL-encoded before it replaces the {trxRef} placeholder; for example, a
              // slash becomes %2F, so the reference stays one path segment.
              path = url.replace("{trxRef}", URLEncoder.encode(trxRef, "UTF-8"));
          } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
              path = "";
          }
          String authHeader = Utils.addBearer(token);
          ApiEntities.CompletePINSessionRequest request = new ApiEntities.CompletePINSessionRequest(pinBlocks);
          Boolean result = Boolean.TRUE;
          // After the completion call succeeds, Single.just(result) emits Boolean.TRUE to
          // UiConsumer(presenter, 3). Errors from the key load or from the call go to
          // ErrorHandler(presenter, 8).
          presenter.addSubscription(completable.andThen(repository.api.CompletePINSession(path, authHeader, request, result)
                  .doOnError(new ErrorHandler(repository, 2))).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()).andThen(Single.just(result))
                  .subscribe(new UiConsumer(presenter, 3), new ErrorHandler(presenter, 8)));
        }

        @Override
        public void onPinPadCancelButton() {
          delegate.goBack();
        }
      };
      PinPadView pinPad = parent.findViewById(R.id.pinPadView);
      actionText = parent.findViewById(R.id.tvPinAction);
      progressBar = parent.findViewById(R.id.pinProgressBar);

      // PIN PAD CONFIG
      pinManager = pinPad.getPinPadManager();
      // pinManager must be a PinPadManagerImpl or the cast throws. The pad keeps its layout after
      // updates and does not vibrate on key presses.
      PinPadManagerImpl controller = (PinPadManagerImpl) pinManager;
      controller.doNotChangePinPadAfterUpdate(true);
      controller.doNotVibrateAfterPinPressed(true);

      // TOOLBAR CONFIG
      MenuIconAlpha config = new MenuIconAlpha();
      config.sixthIndex = R.string.pay_enter_pin_code;
      config.eighthIndex = R.menu.toolbar_menu_hints;
      config.fifthIndex = 2;
      // navigation is used inside the constructor, so it must already be injected when
      // onCreateView runs.
      navigation.configToolbar(config);

      // CURRENT TRANSACTION
      transaction = delegate.getCurrentTransaction();

      // Listeners are attached last, after actionText, progressBar and transaction have been
      // assigned, because the callbacks read them.
      controller.setOnPinPadActionListener(handler);
      pinPad.setOnPinPadViewStateListener(listener);
    }
  }
}

/*
 * Serves as the entry screen for an external registration request. On each resume it runs the
 * StartupChecker on an IO thread; when the checks pass, it starts the shared flow controller once
 * and hands control to ExternalRegisterPresenter. When they fail, it shows a security dialog whose
 * confirm button returns CANCELED to the caller. As the presenter's view, it shows message, retry,
 * finish and error dialogs through the inherited commonDialogs and sends back presses to the flow
 * controller's previous step. It also turns an update reply into either the critical-update screen
 * or an optional update dialog.
 */
package com.obmeto.toph.flow.externalAction;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.obmeto.toph.api.entity.NeedUpdateEntity;
import com.obmeto.toph.flow.criticalUpdate.CriticalUpdateActivity;
import com.obmeto.toph.kassa_api.entity.SharedEntities;

import com.google.android.gms.common.GoogleApiAvailability;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.flow.MvpActivity;

import dagger.Lazy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

import navigation.Screen;

import ru.melrano.taponphone.R;
import xmercury.ExternalRegisterPresenter;
import xmercury.ExternalRegisterView;
import xmercury.SecurityCheckException;
import xmercury.StartupChecker;
import xmercury.Strings;
import xmercury.UpdateDialog;

public class ExternalRegisterActivity extends MvpActivity implements ExternalRegisterView {

    public Lazy<FlowController> flowControllerProvider;
    public ExternalRegisterPresenter registerPresenter;

    public StartupChecker updateChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_external_register);

        // The logs extra is only written to the log; nothing else reads it.
        String logs = getIntent().getStringExtra("com.obmeto.toph.kassa_api.key.LOGS_KEY");
        if (logs != null) {
            Log.i("ExternalRegisterActivity/onCreate", "logs from kassa lib: " + logs);
        }

        super.onCreate(savedInstanceState);

        // Built after super.onCreate from the inherited component.
        updateChecker = StartupChecker.create(component);

        // On a startup error the handler is told, and the caller receives SERVER_ERROR as the
        // result code before the activity closes.
        if (hasStartupError()) {
            startupHandler.onStartupError();
            finishWithResult(SharedEntities.ResultCode.SERVER_ERROR.getValue());
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new check subscription is made on every resume and passed to the presenter's
        // addDisposable. The checker gets only a weak reference to this activity, and both results
        // arrive on the main thread.
        registerPresenter.addDisposable(updateChecker.run(new WeakReference<>(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onChecksCompleted,
                        this::onChecksFailed
                ));
    }

    /**
     * The emitted reference is ignored; success simply moves on to checkAndProceed.
     */
    private void onChecksCompleted(WeakReference client) {
        Log.d("ExternalRegisterActivity/onResume/checks", "completed");
        checkAndProceed();
    }

    private void onChecksFailed(Throwable error) {
        Log.e("ExternalRegisterActivity/onResume/checks", "checks failed", error);
        // Every failure, not only SecurityCheckException, ends in the security dialog.
        showSecurityExitDialog((Exception) error);
    }

    public final void applyReceiptExtras() {
        String receiptEmail = getIntent().getStringExtra("com.obmeto.toph.kassa_api.key.GET_RECEIPT_EMAIL_KEY");
        String receiptPhone = getIntent().getStringExtra("com.obmeto.toph.kassa_api.key.GET_RECEIPT_PHONE_KEY");
        // -1 marks an absent tax number, which is then not stored; email and phone are stored even
        // when they are null.
        long receiptTaxNumber = getIntent().getLongExtra("com.obmeto.toph.kassa_api.key.GET_RECEIPT_TAX_NUMBER_KEY", -1);
        if (receiptTaxNumber != -1) {
            flowController.setValue(FlowControllerKeys.FCK_TAX_NUMBER_RECEIPT, receiptTaxNumber);
        }
        flowController.setValue(FlowControllerKeys.FCK_EMAIL_RECEIPT, receiptEmail);
        flowController.setValue(FlowControllerKeys.FCK_PHONE_RECEIPT, receiptPhone);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        registerPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation reuses onBackPressed, which steps the flow back instead of closing the
        // activity.
        onBackPressed();
        return true;
    }

    @Override
    public void showMessage(int stringId, Object... args) {
        commonDialogs.showMessage(getResources().getString(stringId, args));
    }

    @Override
    public void showRetryDialog() {
        commonDialogs.showRetryDialog(this::onRetryDialogClick);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; the flow controller
        // decides the previous step.
        flowController.prevStep();
    }

    private void onRetryDialogClick(DialogInterface dialog, int which) {
        // Only the positive button retries; other buttons do nothing here.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            registerPresenter.retry();
        }
    }

    // finish activity
    @Override
    public void showFinishDialog(int finishCode, int messageId) {
        commonDialogs.showFinishDialog(finishCode, messageId, this::onFinishDialogButton);
    }

    private void onFinishDialogButton(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            finish();
        }
    }

    public void showErrorDialog(String message, String messageTitle) {
        commonDialogs.showErrorDialog(message, messageTitle, (dialog, which) -> onFinishDialogConfirm(dialog, which));
    }

    private void onFinishDialogConfirm(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            finish();
        }
    }

    /**
     * The isFlowStarted guard keeps later resumes from restarting the flow. Receipt extras are
     * written to the controller before beginFlow, and the presenter starts last.
     */
    public final void checkAndProceed() {
        flowController = flowControllerProvider.get();
        if (!flowController.isFlowStarted()) {
            applyReceiptExtras();
            flowController.beginFlow();
            registerPresenter.start();
        }
    }

    @Override
    public void onWiped(boolean wiped) {
    }

    public void finishWithResult(Integer errorCode) {
        // Reuses the launching intent as the result data, so the caller gets its own extras back
        // along with the code.
        Intent resultIntent = getIntent();
        Log.i("ExternalRegisterActivity/externalRegisterActivityErrorResult", "set result");
        setResult(errorCode, resultIntent);
        finish();
    }

    public void showSecurityExitDialog(Exception error) {
        Log.e("ExternalRegisterActivity/showExitForSecurityReasons", "security error", error);
        int whichError;
        // SecurityCheckException carries its own message resource, and anything else uses
        // security_error. In both cases the sanitized error text is passed as the format argument.
        if (error instanceof SecurityCheckException) {
            whichError = ((SecurityCheckException) error).messageId;
        } else {
            whichError = R.string.security_error;
        }
        String whichErrorTitle = getString(R.string.security_error_title);
        String whichMessage = getString(whichError, Strings.sanitize(error.getLocalizedMessage()));
        commonDialogs.showErrorDialog(whichMessage, whichErrorTitle, this::onSecurityErrorDialogClick);
    }

    private void onSecurityErrorDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            finishWithResult(SharedEntities.ResultCode.CANCELED.getValue());
        }
    }

    public void showPlayServicesDialog(int errorCode) {
        // Cancelling the Play services dialog exits the whole process with System.exit(0); a null
        // dialog is simply not shown.
        Dialog googleDialog = GoogleApiAvailability.getInstance().getErrorDialog(this, errorCode, 0, (DialogInterface dialog) -> System.exit(0));
        if (googleDialog != null) {
            googleDialog.show();
        }
    }

    public void showLoading(boolean loading) {
        View mainBox = findViewById(R.id.frameBoxCommon);
        View loadingView = findViewById(R.id.loading);
        // The two views are always set to opposite visibilities.
        mainBox.setVisibility(loading ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
    public void handleUpdateEntity(NeedUpdateEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("key_url", entity.getUrl());
        // Only version codes above 80 act. For example, code 81 with criticalUpdate true opens
        // CriticalUpdateActivity directly, 81 with false shows UpdateDialog, and 80 or below does
        // nothing. A null criticalUpdate throws NullPointerException when unboxed.
        int versionCode = Integer.parseInt(entity.getLatestVersionCode());
        if(versionCode> 80){
            if (entity.getCriticalUpdate()) {
                moveToFlow(CriticalUpdateActivity.class, null, true, bundle, AnimationDirection.ANIM_FORWARD.type);
            }else {
                // The dialog's action opens the same CriticalUpdateActivity, which reads key_url
                // from the same bundle.
                UpdateDialog updateDialog = new UpdateDialog(() -> openCriticalUpdate(bundle));
                updateDialog.show(getSupportFragmentManager(), updateDialog.getTag());
            }
        }

    }
        private void openCriticalUpdate(Bundle bundle) {
            moveToFlow(CriticalUpdateActivity.class, Screen.FRAGMENT_APP_CRITICAL_UPDATE, false, bundle, AnimationDirection.ANIM_FORWARD.type);
        }
    public void openAppCodeSetScreen() {
        Intent appCodeSetIntent = new Intent(this, ExternalAppCodeActivity.class);
        appCodeSetIntent.putExtra("com.obmeto.toph.activity_flow", Screen.ACTIVITY_APP_CODE_SET);
        // Request code 234; the result comes back through onActivityResult and is forwarded to the
        // presenter.
        startActivityForResult(appCodeSetIntent, 234);
    }

}

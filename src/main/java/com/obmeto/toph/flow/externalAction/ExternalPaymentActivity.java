/*
 * Handles the PAYMENT, RETURNPAY, VOID and CUTOFF actions that callers send as intents, and
 * returns the outcome through setResult. onCreate checks three things: the intent is compatible,
 * the action is allowed (a PBKDF2 value of some extras must match the CTRL extra), and an
 * activation exists. onResume then runs the action, which picks a flow controller and primes it
 * from the intent extras. Controllers call back into the external*Result methods; each one builds
 * the result intent, clears the controller's stored keys and finishes. Action constants keep the
 * last extras they read in their own fields and set the static TophApp.TRXTYPE.
 */
package com.obmeto.toph.flow.externalAction;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.api.entity.ResultEntity;
import com.obmeto.toph.flow.CommonPaymentActivity;
import com.obmeto.toph.flow.FlowController;
import com.obmeto.toph.flow.FlowControllerKeys;
import com.obmeto.toph.kassa_api.entity.SharedEntities;
import com.obmeto.toph.kassa_lib.TophClient;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.Hash;
import com.obmeto.toph.utils.LocalCurrency;

import dagger.Lazy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class ExternalPaymentActivity extends CommonPaymentActivity {
    private static final String TAG = ExternalPaymentActivity.class.getName();

    /**
     * Dagger Lazy builds the payment controller on the first get() and returns the same instance
     * afterwards. The equals checks in switchToPaymentFlow and switchToVoidFlow depend on that.
     */
    @Inject
    @Named("ExternalPaymentController")
    Lazy<FlowController> externalPaymentController;
    @Inject
    @Named("ExternalCutoffController")
    Lazy<FlowController> externalCutoffController;

    /**
     * These extra names are shared with callers, so changing a string breaks any caller that still
     * sends the old one.
     */
    public final static String AMOUNT_KEY = "com.obmeto.toph.kassa_api.key.AMOUNT";
    public final static String CURRENCY_KEY = "com.obmeto.toph.kassa_api.key.CURRENCY_CODE";
    public final static String CTRL_KEY = "com.obmeto.toph.kassa_api.key.CTRL";
    public final static String TOPH_VER_KEY = "com.obmeto.toph.kassa_api.key.TOPH_VERSION";
    public final static String TRANSACTION_KEY = "com.obmeto.toph.kassa_api.key.TRX";
    public final static String EXT_ID_KEY = "com.obmeto.toph.kassa_api.key.EXT_ID_KEY";

    /**
     * Read only by RETURNPAY, VOID and switchToVoidFlow.
     */
    final static String REF_KEY = "com.obmeto.toph.kassa_api.key.REFERENCE";
    final static String REF_RRN = "com.obmeto.toph.kassa_api.key.RRN";
    final static String TRXTYPE = "com.obmeto.toph.kassa_api.key.TRXTYPE";

    public final static String CUT_KEY = "com.obmeto.toph.kassa_api.key.CUT";

    /**
     * A single Hash instance shared by every checkHash call.
     */
    static Hash hash = new Hash();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For an incompatible intent, getIntentForResult is called only for its side effect of
        // adding the version extra; no result code is set before finishing.
        if (!TophClient.isKassaCompatible(getIntent())) {
            screenPinner.unpinScreen();
            getIntentForResult();
            finish();
        }
        // A rejected action sends the task to the back instead of returning a result. Only an
        // allowed action goes on to the activation check.
        if (!isActionAllowed()) {
            screenPinner.unpinScreen();
            moveTaskToBack(true);
            finish();
        } else {
            checkActivation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action runs on every resume, not just once. The payment and void paths detect a
        // controller that is already chosen and only advance it.
        executeAction();
    }

    private void executeAction() {
        final Intent intent = this.getIntent();
        final Action action = Action.findByKey(extractAction(intent));
        action.execute(intent, this);
    }

    /**
     * Returns false when the action is unknown (findByKey gives null), when the CTRL extra is
     * missing (NullPointerException in checkHash), or when TRXTYPE is missing or non-numeric
     * (NumberFormatException), or when the intent has no action (extractAction's
     * IllegalStateException).
     */
    boolean isActionAllowed() {
        final Intent intent = this.getIntent();
        boolean result = false;
        try{
            String actionString = extractAction(intent);
            Log.d(TAG, "isActionAllowed: action: " + actionString);
            final Action action = Action.findByKey(actionString);
            // isAllowed also stores the extras in the constant's fields and may set
            // TophApp.TRXTYPE, so this check leaves state behind that execute later reads.
            result = action.isAllowed(intent);
        } catch (NullPointerException e){
            Log.w(TAG, "isActionAllowed: null", e );
        } catch (NumberFormatException e){
            Log.w(TAG, "isActionAllowed: bad number", e );
        } catch (IllegalStateException e){
            Log.w(TAG, "isActionAllowed: no action", e );
        }
        return result;
    }

    /**
     * A missing action throws IllegalStateException, which isActionAllowed catches and logs as "no
     * action".
     */
    private String extractAction(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            throw new IllegalStateException("no action to execute");
        }
        return action;
    }

    /**
     * Only FRAGMENT_PAY_AMOUNT, FRAGMENT_VOID_CARD_START and ACTIVITY_PAY_CUTOFF are accepted; any
     * other state throws.
     */
    public void switchFlowController(MvpFlowState flow) {
        Log.d(TAG, "current-flow: " + flow.name());
        switch (flow) {
            case FRAGMENT_PAY_AMOUNT:
                switchToPaymentFlow(flow);
                break;
            case FRAGMENT_VOID_CARD_START:
                switchToVoidFlow(flow);
                break;
            case ACTIVITY_PAY_CUTOFF:
                switchToCutoffFlow();
                break;
            default:
                throw new IllegalStateException("unsupported flow " + flow);
        }
    }

    void switchToCutoffFlow() {

        // Marks the intent as a cutoff run. externalCutoffResult removes this extra before the
        // intent goes back to the caller.
        this.getIntent().putExtra("com.obmeto.toph.activity_flow", MvpFlowState.CUTOFF_ASK);

        this.flowController = externalCutoffController.get();
        flowController.setValue(FlowControllerKeys.FCK_EXT_ACTION, this.getIntent().getAction());

        // When getAttToken returns null, the cutoff flow is not begun here and only a log line is
        // written. With a token, beginFlow sets CUTOFF_ASK and calls initCutoff.
        String token = mvpStub.getAttToken();
        if (token == null) {
            Log.d(TAG, "switchFlowController: routing");
        } else {
            Log.d(TAG, "switchFlowController: not routing");
            flowController.beginFlow();
        }
    }

    void switchToVoidFlow(MvpFlowState flow) {
        String ref;
        // The same-instance test separates a first run from a resume. On a first run the
        // controller is primed from the extras; on a resume it is only advanced, and only from the
        // app-code step.
        if (!this.externalPaymentController.get().equals(this.flowController)){
            this.flowController = externalPaymentController.get();
            // The step must be set before waitCard, because switchStepToAppcode maps
            // FRAGMENT_VOID_CARD_START to FRAGMENT_VOID_CHECK_APP_CODE and logs any other step as
            // unexpected.
            flowController.setStep(flow);
            flowController.setValue(FlowControllerKeys.FCK_EXT_ACTION, this.getIntent().getAction());

            ref = getIntent().getStringExtra(REF_KEY);
            flowController.setValue(FlowControllerKeys.FCK_HISTORY_CURRENT_OPERATION, ref);

            ref = getIntent().getStringExtra(REF_RRN);
            flowController.setValue(FlowControllerKeys.FCK_HISTORY_CURRENT_RRN, ref);

            ref = getIntent().getStringExtra(TRXTYPE);
            flowController.setValue(FlowControllerKeys.FCK_HISTORY_TRXTYPE, ref);

            // A missing amount becomes 0, and a missing currency falls back to the default local
            // currency code.
            long amount = getIntent().getLongExtra(ExternalPaymentActivity.AMOUNT_KEY,0);
            flowController.setValue(FlowControllerKeys.FCK_PAY_AMOUNT_INT,amount);

            int currency = getIntent().getIntExtra(CURRENCY_KEY, LocalCurrency.getDefaultCurrency().getIntCode());
            flowController.setValue(FlowControllerKeys.FCK_PAY_CURRENCY_INT, currency);
            waitCard(amount, currency);
        } else {
            if (MvpFlowState.FRAGMENT_VOID_CHECK_APP_CODE == flowController.getStep()){
                flowController.nextStep();
            }
        }
    }

    void switchToPaymentFlow(MvpFlowState flow) {
        String extId;
        if (!this.externalPaymentController.get().equals(this.flowController)){
            this.flowController = externalPaymentController.get();
            flowController.setValue(FlowControllerKeys.FCK_EXT_ACTION, this.getIntent().getAction());
            // As in the void path, the step is set before waitCard so that switchStepToAppcode can
            // map FRAGMENT_PAY_AMOUNT to FRAGMENT_PAY_CHECK_APP_CODE.
            flowController.setStep(flow);
            long amount = getIntent().getLongExtra(ExternalPaymentActivity.AMOUNT_KEY,0);
            flowController.setValue(FlowControllerKeys.FCK_PAY_AMOUNT_INT,amount);

            int currency = getIntent().getIntExtra(CURRENCY_KEY, LocalCurrency.getDefaultCurrency().getIntCode());
            flowController.setValue(FlowControllerKeys.FCK_PAY_CURRENCY_INT, currency);

            extId = getIntent().getStringExtra(ExternalPaymentActivity.EXT_ID_KEY);
            if (null != extId) {
                flowController.setValue(FlowControllerKeys.FCK_PAY_EXT_ID, extId);
            }
            waitCard(amount, currency);
        } else {
            // Example: if the activity resumes while the controller sits at
            // FRAGMENT_PAY_CHECK_APP_CODE, the controller is the same instance, so nextStep is
            // called instead of restarting the payment.
            if (MvpFlowState.FRAGMENT_PAY_CHECK_APP_CODE == flowController.getStep()){
                flowController.nextStep();
            }
        }
    }

    void waitCard(long amount, int currency) {
        // Without a token the step moves to the app-code state at once. With one, the terminal
        // state is fetched on a new thread and handled on the main thread. ACTIVE stores amount
        // and currency again and advances, any other state does nothing, and an error switches to
        // the app-code step and calls routeToAppcode.
        String token = mvpStub.getAttToken();
        if (token == null) {
            switchStepToAppcode();
        } else {
            Log.d(TAG, "waitCard: ");
            getMvpStub()
                    .getToPhApi().checkTermState(mvpStub)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(terminalDetail -> {
                        if (DataEntities.TerminalState.ACTIVE == terminalDetail.state) {
                            flowController.setValue(FlowControllerKeys.FCK_PAY_AMOUNT_INT,amount);
                            flowController.setValue(FlowControllerKeys.FCK_PAY_CURRENCY_INT, currency);
                            flowController.nextStep();
                        }
                    }, throwable -> {
                        switchStepToAppcode();
                        routeToAppcode();
                    }
                    )
            ;
        }
    }

    /**
     * Turns the start step of either flow into its app-code step. A null controller or any other
     * step leaves the step unchanged.
     */
    public void switchStepToAppcode() {
        Log.d(TAG, "switchStepToAppcode: ");
        if (flowController != null){
            if (flowController.getStep().equals(MvpFlowState.FRAGMENT_PAY_AMOUNT))
                flowController.setStep(MvpFlowState.FRAGMENT_PAY_CHECK_APP_CODE);
            else if (flowController.getStep().equals(MvpFlowState.FRAGMENT_VOID_CARD_START))
                flowController.setStep(MvpFlowState.FRAGMENT_VOID_CHECK_APP_CODE);
            else
                Log.w(TAG, "routeToAppcode: unexpected step", new Exception());
        }
    }

    public void clearAction() {

        // Does nothing when no flow controller has been chosen.
        if(flowController != null) {
            flowController.deleteKey(FlowControllerKeys.FCK_EXT_ACTION);
            flowController.deleteKey(FlowControllerKeys.FCK_HISTORY_CURRENT_OPERATION);
            flowController.deleteKey(FlowControllerKeys.FCK_PAY_AMOUNT_INT);
            flowController.deleteKey(FlowControllerKeys.FCK_PAY_CURRENCY_INT);
        }
    }

    void checkActivation() {
        // Without an activation, the caller gets ACTIVATION_REQUIRED along with the version extra,
        // and the activity finishes.
        boolean nonactivated = !activationManager.isActivationExists();
        if (nonactivated) {
            screenPinner.unpinScreen();
            Intent intent = getIntentForResult();
            setResult(SharedEntities.ResultCode.ACTIVATION_REQUIRED.getValue(), intent);
            finish();
        }
    }

    @Override
    public void finish() {
        // Every finish runs onLeaveFromTask first, including the calls in onCreate,
        // checkActivation and the result methods.
        onLeaveFromTask();
        super.finish();
    }

    private Intent getIntentForResult() {
        // This is the launching intent itself, so the result carries every extra the caller sent
        // plus the version extra.
        Intent intent = getIntent();
        intent.putExtra(ExternalPaymentActivity.TOPH_VER_KEY, 44);
        return intent;
    }

    /**
     * Each constant is one shared instance, so its fields hold the extras from the most recent
     * isAllowed or execute call, across all activities.
     */
    enum Action {

        PAYMENT("com.obmeto.toph.kassa_api.action.PAYMENT") {

            long amount;
            String sHash;
            String externalId;

            @Override
            boolean isAllowed(Intent intent) {
                // PAYMENT and CUTOFF reset the shared TophApp.TRXTYPE to 0, while RETURNPAY and
                // VOID set it from the TRXTYPE extra.
                TophApp.TRXTYPE = 0;
                extractFromIntent(intent);
                // Example: amount 1500 with external id "A7" hashes the string "1500A7"; with no
                // external id the string is "1500null".
                return checkHash(amount + externalId, sHash);
            }

            @Override
            void execute(Intent intent, ExternalPaymentActivity activity) {
                activity.screenPinner.pinScreen();
                extractFromIntent(intent);
                activity.switchFlowController(MvpFlowState.FRAGMENT_PAY_AMOUNT);
            }

            private void extractFromIntent(Intent intent) {
                amount = intent.getLongExtra(ExternalPaymentActivity.AMOUNT_KEY, 0);
                externalId = intent.getStringExtra(ExternalPaymentActivity.EXT_ID_KEY);
                sHash = intent.getStringExtra(ExternalPaymentActivity.CTRL_KEY);
            }

        },

        RETURNPAY("com.obmeto.toph.kassa_api.action.RETURNPAY") {

            long amount;
            String reference;
            String rrn;
            String TrxType;
            String externalId;
            String sHash;

            @Override
            boolean isAllowed(Intent intent) {
                extractFromIntent(intent);
                // A request that carries an external id must also carry a reference; otherwise it
                // is refused before any hashing.
                if(null != externalId && null == reference)
                    return false;

                // Example: amount 2500 with reference "R1" hashes the string "2500R1".
                return checkHash(amount + reference, sHash);
            }

            @Override
            void execute(Intent intent, ExternalPaymentActivity activity) {
                activity.screenPinner.pinScreen();

                extractFromIntent(intent);
                activity.switchFlowController(MvpFlowState.FRAGMENT_VOID_CARD_START);
            }

            private void extractFromIntent(Intent intent) {
                amount = intent.getLongExtra(ExternalPaymentActivity.AMOUNT_KEY, 0);
                reference = intent.getStringExtra(ExternalPaymentActivity.REF_KEY);
                rrn = intent.getStringExtra(ExternalPaymentActivity.REF_RRN);
                TrxType = intent.getStringExtra(ExternalPaymentActivity.TRXTYPE);
                externalId = intent.getStringExtra(ExternalPaymentActivity.EXT_ID_KEY);
                sHash = intent.getStringExtra(ExternalPaymentActivity.CTRL_KEY);
                // Extraction sets the shared TophApp.TRXTYPE even when the hash check that follows
                // fails.
                TophApp.TRXTYPE = Integer.parseInt(TrxType);
            }
        },
        VOID("com.obmeto.toph.kassa_api.action.VOID") {

            long amount;
            String reference;
            String rrn;
            String TrxType;
            String externalId;
            String sHash;

            @Override
            boolean isAllowed(Intent intent) {
                extractFromIntent(intent);
                if(null != externalId && null == reference)
                    return false;

                return checkHash(amount + reference, sHash);
            }

            @Override
            void execute(Intent intent, ExternalPaymentActivity activity) {
                // TrxType here still holds the value read by isAllowed during onCreate. Type "20"
                // is answered with FORBIDDEN and no flow starts.
                if (TrxType.equals("20")){
                    activity.setResult(SharedEntities.ResultCode.FORBIDDEN.getValue(), intent);
                    activity.finish();

                } else {

                    activity.screenPinner.pinScreen();
                    extractFromIntent(intent);
                    activity.switchFlowController(MvpFlowState.FRAGMENT_VOID_CARD_START);
                }
            }

            private void extractFromIntent(Intent intent) {
                amount = intent.getLongExtra(ExternalPaymentActivity.AMOUNT_KEY, 0);
                reference = intent.getStringExtra(ExternalPaymentActivity.REF_KEY);
                rrn = intent.getStringExtra(ExternalPaymentActivity.REF_RRN);
                TrxType = intent.getStringExtra(ExternalPaymentActivity.TRXTYPE);
                externalId = intent.getStringExtra(ExternalPaymentActivity.EXT_ID_KEY);
                sHash = intent.getStringExtra(ExternalPaymentActivity.CTRL_KEY);
                TophApp.TRXTYPE = Integer.parseInt(TrxType);
            }
        },

        CUTOFF("com.obmeto.toph.kassa_api.action.CUTOFF") {

            String rnd;
            String sHash;

            @Override
            boolean isAllowed(Intent intent) {
                extractFromIntent(intent);
                // The CUT extra is hashed on its own and compared with the CTRL extra.
                return checkHash(rnd, sHash);
            }

            @Override
            void execute(Intent intent, ExternalPaymentActivity activity) {
                TophApp.TRXTYPE = 0;
                extractFromIntent(intent);

                // Unlike PAYMENT, RETURNPAY and VOID, this path does not pin the screen.
                activity.switchFlowController(MvpFlowState.ACTIVITY_PAY_CUTOFF);
            }

            private void extractFromIntent(Intent intent) {
                rnd = intent.getStringExtra(ExternalPaymentActivity.CUT_KEY);
                sHash = intent.getStringExtra(ExternalPaymentActivity.CTRL_KEY);
            }
        };

        /**
         * Maps each intent action string to its constant. It is filled once from values() when the
         * enum loads.
         */
        private final static Map<String, Action> map = new HashMap<>(3);

        static {
            for (Action action : Action.values()) {
                map.put(action.actionValue, action);
            }
        }

        /**
         * Returns null for an action string that no constant declares.
         */
        public static Action findByKey(String actionValue) {
            return map.get(actionValue);
        }

        String actionValue;

        Action(String actionValue) {
            this.actionValue = actionValue;
        }

        /**
         * All four constants override both this method and execute, so none of them reaches these
         * defaults.
         */
        boolean isAllowed(Intent intent) {
            Log.e(TAG, "unrecognized action to check", new IllegalStateException("unrecognized action to check"));
            return false;
        }

        void execute(Intent intent, ExternalPaymentActivity activity) {
            throw new IllegalStateException("unrecognized action to execute");
        }
    }

    /**
     * Returns true only when the PBKDF2 value of key equals oHash; a CryptoApiException is logged
     * and counts as a mismatch. A null oHash throws NullPointerException to the caller.
     */
    static boolean checkHash(String key, String oHash){

        try {
            final String nHash = hash.PBKDF2(key);
            if (oHash.equals(nHash)) {
                return true;
            } else {
                Log.i(TAG, "Hash check failed");
            }
        }
        catch (CryptoApiException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        return false;
    }

    /**
     * A non-null transaction is returned in short form with this terminal's id and POS_PROCESS_OK;
     * a null one yields UNKNOWN_RESULT. Stored keys are cleared before finishing.
     */
    public void externalPaymentResult(DataEntities.Transaction trx){
        Intent intent = getIntentForResult();

        Log.i(TAG, "Payment action answer should be returned");
        if (trx != null) {
            SharedEntities.Transaction ext_trx = trx.convertToShort();
            ext_trx.terminalId = mvpStub.getTerminalDetails().terminalId;
            intent.putExtra(TRANSACTION_KEY, ext_trx);
            setResult(SharedEntities.ResultCode.POS_PROCESS_OK.getValue(), intent);
        }
        else {
            setResult(SharedEntities.ResultCode.UNKNOWN_RESULT.getValue(), intent);
        }
        clearAction();
        finish();
    }

    /**
     * Returns the controller's own code unchanged, along with the caller's extras and the version
     * extra.
     */
    public void externalPaymentErrorResult(Integer resultCode){
        Intent intent = getIntentForResult();

        setResult(resultCode, intent);
        clearAction();
        finish();
    }

    /**
     * Shows the cutoff screens for the cutoff flow that has just begun.
     */
    public void initCutoff() {
        // Hands the cutoff controller chosen in switchToCutoffFlow to the cutoff view, which is
        // built on first use.
        cutoffViewLazy.get().setFlowController(flowController);
    }

    public void externalCutoffResult(int resultCode){
        // Hides the busy dialog and removes the cutoff marker extra before the intent is returned
        // with the given code.
        commonDialogs.hideBusyDialog();
        Intent intent = getIntentForResult();
        intent.removeExtra("com.obmeto.toph.activity_flow");

        Log.i(TAG, "Cutoff action answer code should be returned");
        setResult(resultCode, intent);
        clearAction();
        finish();
    }

    public void externalReversalResult(DataEntities.Transaction trx, ResultEntity error){
        Intent intent = getIntentForResult();

        Log.i(TAG, "Reversal action answer code should be returned");
        if (trx != null) {
            SharedEntities.Transaction ext_trx = trx.convertToShort();
            ext_trx.terminalId = mvpStub.getTerminalDetails().terminalId;
            intent.putExtra(TRANSACTION_KEY, ext_trx);
            setResult(SharedEntities.ResultCode.POS_PROCESS_OK.getValue(), intent);
        }
        else {
            // With no transaction, the error's code becomes the result, so error must be non-null
            // whenever trx is null.
            setResult(error.getCode(), intent);
        }
        clearAction();
        finish();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        // Back is passed to the current controller; in the cutoff flow, prevStep ends the flow
        // with code 200.
        flowController.prevStep();
    }
}

/*
 * A single RxJava Consumer type serves many screens and services. The kind value picks one branch
 * of accept, and target is the object that branch acts on. The emitted value is usually a
 * Throwable from a failed stream, which most branches hand to a presenter, fragment, activity or
 * store. Other branches clear activation state, unbind a presenter or close the external payment
 * screen. Kind 11 drives the periodic self-check: it detects stalled polling, records the current
 * step and runs the one security check that a seeded permutation assigns to that step. Nothing
 * checks that kind and target type match, so a mismatch fails with ClassCastException only when a
 * value arrives.
 */
package api.review;

import ah.d0_2;
import ah.k1_2;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import app.appcode.flow.AppCodeAttestPresenter;
import app.batches.BatchDetailsLoader;
import app.batches.BatchTabsPresenter;
import app.flow.HistoryListPresenter;
import app.flow.callbacks.FlowKey;
import app.gateway.JwtCertRepository;
import app.security.RuntimeMonitor;
import app.security2.DetectionManager;
import app.setup.ReleaseNotesEmitter;
import app.setup.SessionScope;
import app.ui.BaseFragment;
import app.util2.ActivationManager;

import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.flow.externalAction.ExternalPaymentActivity;
import com.obmeto.toph.flow.launcher.LauncherActivity;
import com.obmeto.toph.flow.nfc.CardTransactionException;
import com.obmeto.toph.flow.payment.PaymentProcessFragment;
import com.obmeto.toph.flow.payment.PaymentTransactionPresenter;
import com.obmeto.toph.flow.payment.ReceiptPresenter;
import com.obmeto.toph.security.CheckScheduler;
import com.obmeto.toph.security.SecurityChecks;
import com.obmeto.toph.security.SecurityManagerException;
import com.obmeto.toph.security.TamperGuard;

import hg.f_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import ru.melrano.taponphone.R;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept. Values 0 to 12 each have their own case, and any other value,
     * including a negative one, falls into the SessionScope branch.
     */
    public final int kind;
    /**
     * Receiver of the action. Its runtime type must be the one the chosen kind casts it to.
     */
    public final Object target;

    @Override
    public final void accept(final Object object) {
        switch (this.kind) {
            // Reached for every kind outside 0..12. The target must be a SessionScope and the
            // emitted value a List, which is wrapped in a ReleaseNotesEmitter together with the
            // scope.
            default: {
                final SessionScope sessionScope = (SessionScope)this.target;
                final List list = (List)object;
                ah.f_2.g(sessionScope, null, 0, new ReleaseNotesEmitter(list, sessionScope, null), 3);
                return;
            }
            case 12: {
                // Kind 12 is an error path. The Throwable itself is ignored, and the activation
                // hub's attestation data, session token and terminal details are wiped so that
                // later steps start without them.
                final DetectionManager detectionManager = (DetectionManager)this.target;
                final Throwable t = (Throwable)object;
                final ActivationManager hub = detectionManager.hub;
                hub.attestation.clear();
                hub.sessionToken = null;
                hub.terminalDetails = null;
                return;
            }
            case 11: {
                // Kind 11 receives the step number the poller has reached. It first checks whether
                // polling has fallen too far behind, then runs the security check due at that
                // step.
                final RuntimeMonitor.Poller poller = (RuntimeMonitor.Poller)this.target;
                final Long longValue = (Long)object;
                poller.getClass();
                // Due times start 3 s after lastSeenNanos and repeat every 5 s. With lastSeenNanos
                // 0 and now at 20 s, the times 3, 8, 13 and 18 s have passed, so n3 ends at 4.
                final long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                long n3;
                // number of 5 s check windows that have already passed since the first check was due
                for (n3 = 0L; 5000000000L * n3 + (poller.lastSeenNanos + 3000000000L) < elapsedRealtimeNanos; ++n3) {}
                // Polling is stopped only when the reported step trails the expected count by more
                // than 15. For example, step 2 with n3 at 18 stops it, but n3 at 17 does not.
                if (longValue + 15L < n3) {
                    final RuntimeMonitor instance = RuntimeMonitor.instance;
                    Log.w("af.e", "device step: too many checks are missed, go to attestation step=" + longValue + " exp-step=" + n3);
                    // Disposing and clearing the subscription under the poller's lock keeps this
                    // from racing other code that swaps the subscription while holding the same
                    // monitor.
                    synchronized (poller) {
                        final Disposable subscription = poller.subscription;
                        if (subscription != null) {
                            subscription.dispose();
                        }
                        poller.subscription = null;
                    }
                }
                final TamperGuard lastRuntime = poller.lastRuntime;
                if (lastRuntime != null) {
                    // Converts the step to a time in nanoseconds one step ahead. Step 4 becomes
                    // 5,000,000,000.
                    lastRuntime.lastCheckTime = (longValue + 1L) * 1000000000L;
                }
                final TamperGuard runtime = poller.runtime;
                if (runtime != null) {
                    final CheckScheduler scheduler = runtime.checkRunner;
                    final Context context = runtime.context;
                    // The scheduler's lock covers reading its state, choosing the check and
                    // writing state and lastStep back, so two emissions cannot interleave these
                    // updates.
                    synchronized (scheduler) {
                        final long checkTime = ((TamperGuard.TimeSource)scheduler.timeSource).this$0.lastCheckTime;
                        // Whole seconds since the scheduler started. A negative lastCheckTime
                        // means no time was recorded, so the current clock is used instead. A time
                        // earlier than startNanos gives a negative step.
                        final long currentStep = ((checkTime < 0L ? SystemClock.elapsedRealtimeNanos() : checkTime) - scheduler.startNanos) / 1000000000L;
                        final d0_2 permutation = scheduler.permutation;
                        final SecurityChecks.Check[] checks = scheduler.checks;
                        long seed = scheduler.seed;
                        // The check index cycles through the permutation as steps advance. With 3
                        // checks, step 7 picks position 1. A negative step gives a negative index,
                        // no position matches, and no check runs.
                        final int dueIndex = (int)(currentStep % checks.length);
                        permutation.getClass();
                        final int length = checks.length;
                        // decode the seed into factorial-base digits describing the check order
                        final int[] digits = new int[length];
                        // Digit i of the seed is taken modulo i. With 3 checks and seed 4, the
                        // digits come out as [2, 0, 0].
                        for (int i = 1; i <= length; i++) {
                            final long radix = i;
                            digits[length - i] = (int)(seed % radix);
                            seed /= radix;
                        }
                        // walk the permutation up to the check that is due at this step
                        final boolean[] used = new boolean[checks.length];
                        int position = 0;
                        SecurityChecks.Check check;
                        // For each position, the digit picks the digit-th slot that is still
                        // unused, counting from zero. Because each digit is smaller than the
                        // number of free slots left, every position finds a slot. The digits [2,
                        // 0, 0] give the order checks[2], checks[0], checks[1].
                        select: while (true) {
                            if (position >= length) {
                                check = null;
                                break;
                            }
                            final long digit = digits[position];
                            int rank = -1;
                            int slot = 0;
                            while (true) {
                                if (slot < checks.length) {
                                    if (used[slot]) {
                                        slot++;
                                        continue;
                                    }
                                    rank++;
                                    if (rank != digit) {
                                        slot++;
                                        continue;
                                    }
                                    used[slot] = true;
                                    check = checks[slot];
                                } else {
                                    check = null;
                                }
                                // Slots are still marked used for earlier positions, so the check
                                // picked at dueIndex depends on every digit before it. That is why
                                // the walk cannot jump straight to dueIndex.
                                if (dueIndex == position) {
                                    break;
                                }
                                position++;
                                continue select;
                            }
                            break;
                        }
                        // A null check means no position matched, as with a negative step. In that
                        // case state and lastStep are left unchanged.
                        if (check == null) {
                            return;
                        }
                        // The check's result is folded into the running state. The state is OR-ed
                        // with 1 so a zero state does not wipe out the result. The mask keeps 31
                        // bits, so the state stays non-negative.
                        final long result = check.run(context);
                        final long mixed = (scheduler.state | 1L) * result;
                        scheduler.state = (currentStep + 1L) * (1L | scheduler.seed) + mixed & 0x7fffffffL;
                        scheduler.lastStep = currentStep;
                        return;
                    }
                }
                return;
            }
            case 10: {
                // Kind 10 passes the load error to the receipt presenter's static failure handler.
                ReceiptPresenter.onLoadFailed((ReceiptPresenter)this.target, (Throwable)object);
                return;
            }
            case 9: {
                final PaymentTransactionPresenter paymentTransactionPresenter = (PaymentTransactionPresenter)this.target;
                final int defaultState = PaymentTransactionPresenter.DEFAULT_STATE;
                paymentTransactionPresenter.getClass();
                // Kind 9 routes a payment transaction error to the presenter's own handler.
                paymentTransactionPresenter.handleError((Throwable)object);
                return;
            }
            case 8: {
                final PaymentProcessFragment paymentFragment = (PaymentProcessFragment)this.target;
                // The payment flow is stopped before any branch, so a failed card read never
                // leaves the flow running, whatever kind of error arrived.
                paymentFragment.paymentFlow.stop();
                final boolean b = object instanceof CardTransactionException;
                final FlowKey fck_PAY_CARD_DECLINED_OFFLINE = FlowKey.FCK_PAY_CARD_DECLINED_OFFLINE;
                final FlowKey fck_PAY_CARD_READ_STATE = FlowKey.FCK_PAY_CARD_READ_STATE;
                // For a card exception, the fragment writes the retry amount and read state to its
                // delegate, then chooses one outcome: an automatic restart with a wait time, a
                // timeout hint asking for another tap, or a wrong-card message. The checks run in
                // that order, so automatic repeat wins.
                if (b) {
                    Log.e("com.obmeto.toph.flow.payment.w", "Card transaction exception: ", (Throwable)object);
                    paymentFragment.delegate.putBoolean(fck_PAY_CARD_READ_STATE, false);
                    paymentFragment.delegate.putLong(FlowKey.FCK_PAY_CARD_REPEAT_AMOUNT, paymentFragment.amount);
                    final CardTransactionException ex = (CardTransactionException)object;
                    if (ex.shouldRepeatTapAutomatically()) {
                        paymentFragment.delegate.putBoolean(FlowKey.FCK_PAY_CARD_READ_RESTART, true);
                        paymentFragment.delegate.putInteger(FlowKey.FCK_PAY_CARD_READ_RESTART_WAIT, ex.getRepeatAfterMillis());
                    }
                    else if (ex.shouldAskToRepeatTap()) {
                        paymentFragment.delegate.putInteger(FlowKey.FCK_PAY_CARD_ERROR_TEXT, R.string.pay_timeout_hint);
                    }
                    else {
                        paymentFragment.delegate.putInteger(FlowKey.FCK_PAY_CARD_ERROR_TEXT, R.string.wrong_card);
                    }
                    // The offline-decline flag is written in every card-exception case, and the
                    // commit publishes all the keys set above together.
                    paymentFragment.delegate.putBoolean(fck_PAY_CARD_DECLINED_OFFLINE, ex.shouldDeclineOffline());
                    paymentFragment.delegate.commit();
                }
                else if (object instanceof SecurityManagerException) {
                    ((MvpActivity)paymentFragment.t()).reportError((Throwable)object);
                }
                else {
                    // Any other error clears the read state and the offline-decline flag without
                    // setting an error text, then commits. A security exception instead goes
                    // straight to the hosting activity, and no keys are written.
                    Log.e("com.obmeto.toph.flow.payment.w", "Other transaction exception: " + object.toString());
                    paymentFragment.delegate.putBoolean(fck_PAY_CARD_READ_STATE, false);
                    paymentFragment.delegate.putBoolean(fck_PAY_CARD_DECLINED_OFFLINE, false);
                    paymentFragment.delegate.commit();
                }
                return;
            }
            case 7: {
                ((LauncherActivity)this.target).views.update();
                return;
            }
            case 6: {
                final HistoryListPresenter historyListPresenter = (HistoryListPresenter)this.target;
                final Disposable disposable = (Disposable)object;
                // Kind 6 receives a Disposable, which is not read. The presenter's list fragment
                // is unbound.
                historyListPresenter.listFragment.unbindPresenter();
                return;
            }
            case 5: {
                final ExternalPaymentActivity paymentActivity = (ExternalPaymentActivity)this.target;
                final int requestCode = ExternalPaymentActivity.REQUEST_CODE;
                // Kind 5 hides the progress indicator before closing the external payment screen.
                paymentActivity.hideProgress();
                paymentActivity.closeScreen();
                return;
            }
            case 4: {
                final BatchTabsPresenter batchTabsPresenter = (BatchTabsPresenter)this.target;
                final Throwable t2 = (Throwable)object;
                final int firstPage = BatchTabsPresenter.FIRST_PAGE;
                // Kind 4 lets the batch tabs presenter handle the error before logging it with the
                // report tag.
                batchTabsPresenter.handleError(t2);
                Log.e("je.k", "emailTransactionsReport: ", t2);
                return;
            }
            case 3: {
                final BatchDetailsLoader useBatchDetailsTlvResponseMapper = (BatchDetailsLoader)this.target;
                final Throwable t3 = (Throwable)object;
                ((BaseFragment)useBatchDetailsTlvResponseMapper.fragment).bindPresenter();
                // Kind 3 binds the presenter back to the fragment first, so the error handling
                // that follows reaches a bound view.
                useBatchDetailsTlvResponseMapper.handleError(t3);
                Log.e("je.b", "requestCurrentBatch: ", t3);
                return;
            }
            // Kind 2 passes the error to the app code attestation presenter.
            case 2: {
                ((AppCodeAttestPresenter)this.target).handleError((Throwable)object);
                return;
            }
            // Kind 1 ignores the emitted value and invalidates the remote config source held by
            // the repository's session store.
            case 1: {
                ((JwtCertRepository)this.target).sessionStore.getRemoteConfigService2().invalidate();
                return;
            }
            // Kind 0 wraps the error and pushes it into the store of the AppDependencies target.
            case 0: {
                ((AppDependencies)this.target).store.x(new f_2<>(k1_2.n((Throwable)object)));
                return;
            }
        }
    }

    /**
     * Parameters come in the order target, kind, which is the reverse of the field order. Callers
     * must pass the receiver first.
     */
    public ActionConsumer(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
}

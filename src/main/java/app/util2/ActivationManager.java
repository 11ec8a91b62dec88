/*
 * Holds the activation state of the app: the session token, cached terminal details and a
 * temporary block deadline, alongside the stores and client it needs to clear them. The
 * constructor subscribes a remote-command filter that turns matching commands into persistent
 * flags in flagStore, for other code to act on later. wipeForError derives a wipe reason from a
 * failure and runs two completables in parallel, then a final action, whatever the outcome. wipe
 * clears the token, the in-memory fields, the preferences and every key-store alias, in that
 * order.
 */
package app.util2;

import android.os.SystemClock;
import android.util.Log;

import app.adapters.ListenerAdapter;
import app.appcode.flow.StepFunction;
import app.safety.rx.AppServices;
import app.security.RemoteCommand;
import app.security.RemoteCommandFilter;
import app.security.TokenStore;

import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.ToPhClient;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.security.CryptoApiException;
import com.obmeto.toph.security.KeyStoreBootstrap;
import com.obmeto.toph.security.KeyStoreManager;

import storage.FlowStore;
import storage.SecureStorage;

import io.reactivex.Completable;

import java.security.KeyStoreException;

import navigation.ActionRunner;

public final class ActivationManager {
    public static final int INITIAL_STATE = 0;

    public final KeyStoreBootstrap keyStore;
    public final FlowStore preferences;
    public final ToPhClient api;
    public final TokenStore attestation;
    public final AppServices eventBus;
    public final SecureStorage flagStore;
    public String sessionToken;
    public DataEntities.TerminalDetails terminalDetails = null;
    /**
     * A deadline on the SystemClock.elapsedRealtimeNanos clock, which is monotonic and unaffected
     * by wall-clock changes; while it is at 0, the deadline is already in the past.
     */
    public long blockedUntil = INITIAL_STATE;
    public long baseTime = INITIAL_STATE;

    public ActivationManager(KeyStoreBootstrap keyStore, FlowStore preferences, TokenStore attestation, ToPhClient api, AppServices eventBus, SecureStorage flagStore) {
        // Returns true only for "rnsidChanged"; a matching "removal" command sets its flag but
        // still falls through to return false.
        final RemoteCommandFilter remoteCommandFilter = new RemoteCommandFilter() {
            @Override
            public final boolean accept(final RemoteCommand command) {
                // hasActivation is checked before getActivation, so getActivation is never called
                // when there is no activation; a missing or different "actRef" leaves the flag
                // unset.
                if ("removal".equals(command.type)
                        && command.data.containsKey("actRef")
                        && preferences.hasActivation()
                        && preferences.getActivation().activationId.equals(command.data.get("actRef"))) {
                    flagStore.putBoolean("actRefRemovalFlagKey", true);
                }

                if ("rnsidChanged".equals(command.type)) {
                    flagStore.putBoolean("needReattestate", true);
                    return true;
                }

                return false;
            }
        };
        this.preferences = preferences;
        this.keyStore = keyStore;
        this.attestation = attestation;
        this.api = api;
        this.eventBus = eventBus;
        this.flagStore = flagStore;
        // The filter can fire as soon as it is subscribed; it reads the constructor parameters
        // rather than the fields, so assignment order does not affect it.
        TophApp.getInstance().subscribeListener(remoteCommandFilter);
    }

    public final synchronized String getSessionToken() {
        return sessionToken;
    }

    public final Completable wipeForError(Throwable th) {
        final ApiEntities.WipeReason wipeReason = ApiEntities.WipeReason.getWipeReason(th);
        // mergeArray subscribes to both sources at once and completes when both do, or fails on
        // the first error; doFinally runs after completion, error or disposal.
        return Completable.mergeArray(
                Completable.create(new ListenerAdapter(this, 9)),
                attestation.getTokenAsync().flatMapCompletable(new StepFunction(1, this, wipeReason)))
                .doFinally(new ActionRunner(this, 5));
    }

    /**
     * true sets the deadline ten minutes ahead, for example from 1,000,000,000 ns to
     * 601,000,000,000 ns; false resets it to baseTime, but only while the block is still running,
     * so an expired deadline is left unchanged.
     */
    public final void extendBlock(boolean activate) {
        if (activate) {
            // ten minutes, in nanoseconds
            blockedUntil = SystemClock.elapsedRealtimeNanos() + 600000000000L;
            return;
        }

        if (blockedUntil > SystemClock.elapsedRealtimeNanos()) {
            blockedUntil = baseTime;
        }
    }

    public final void wipe() {
        attestation.clearToken();
        sessionToken = null;
        terminalDetails = null;
        preferences.reset();
        // getClass throws a NullPointerException here if keyStore is null, before any key-store
        // work starts.
        keyStore.getClass();

        try {
            KeyStoreManager manager = keyStore.getManager();
            // Holds the manager's monitor while clearing, so the clear is serialized with any
            // other code that locks the same instance.
            synchronized (manager) {
                try {
                    manager.clearStore(manager.keyStore.aliases());
                } catch (KeyStoreException e) {
                    throw new CryptoApiException(e);
                }
            }
        } catch (CryptoApiException e) {
            // A failed clear is only logged, so the earlier resets stand and the manager reference
            // below is still dropped.
            Log.e("com.obmeto.toph.security.h", "clearStore", e);
        }

        keyStore.manager = null;
    }
}

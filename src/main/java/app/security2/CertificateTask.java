/*
 * Runs a certificate check as a Callable, so it can be submitted to an executor. call passes the
 * stored context and flags to CertificateChecker.checkCertificate and returns the boxed result.
 */
package app.security2;

import android.content.Context;

import com.guardsquare.dexguard.runtime.detection.CertificateChecker;

import java.util.concurrent.Callable;

public final class CertificateTask implements Callable {

    public final int flags;
    public final Context context;

    public CertificateTask(int i, Context context2) {
        this.context = context2;
        this.flags = i;
    }

    @Override
    public final Object call() {
        return CertificateChecker.checkCertificate(this.context, this.flags);
    }
}

// Stand-in for DexGuard's runtime DebugDetector (com.guardsquare.dexguard.runtime.detection), which is
// not served. Each check returns the given okValue when nothing is found and another value
// (~okValue) when it is, working from what the device shows.
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Debug;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class DebugDetector {

    private DebugDetector() {
    }

    public static int isDebuggable(Context context, int okValue) {
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debuggable ? ~okValue : okValue;
    }

    public static int isDebuggerConnected(int okValue) {
        return Debug.isDebuggerConnected() || Debug.waitingForDebugger() ? ~okValue : okValue;
    }

    public static int isSignedWithDebugKey(Context context, int okValue) {
        for (X509Certificate certificate : certificates(context)) {
            if (certificate.getSubjectX500Principal().getName().contains("CN=Android Debug")) {
                return ~okValue;
            }
        }
        return okValue;
    }

    @SuppressWarnings("deprecation")
    static java.util.List<X509Certificate> certificates(Context context) {
        java.util.List<X509Certificate> list = new java.util.ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return list;
            }
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (Signature signature : info.signatures) {
                list.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(signature.toByteArray())));
            }
        } catch (Exception e) {
            // no readable signature: nothing to report
        }
        return list;
    }
}

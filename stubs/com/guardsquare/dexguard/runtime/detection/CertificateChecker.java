// Stand-in for DexGuard's runtime CertificateChecker, which is not served. Returns okValue when the
// app's signing certificates can be read and are all within their validity dates; else ~okValue.
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;

import java.security.cert.X509Certificate;
import java.util.List;

public final class CertificateChecker {

    private CertificateChecker() {
    }

    public static int checkCertificate(Context context, int okValue) {
        List<X509Certificate> certificates = DebugDetector.certificates(context);
        if (certificates.isEmpty()) {
            return ~okValue;
        }
        try {
            for (X509Certificate certificate : certificates) {
                certificate.checkValidity();
            }
        } catch (Exception e) {
            return ~okValue;
        }
        return okValue;
    }
}

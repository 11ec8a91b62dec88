/*
 * Thin wrappers over DexGuard runtime checks that compare the app certificate, the APK and a set
 * of files against expected hash values. The library's integer result codes are passed back
 * unchanged for the caller to interpret.
 */
package com.obmeto.toph.security;

import android.content.Context;

import com.guardsquare.dexguard.runtime.detection.CertificateChecker;
import com.guardsquare.dexguard.runtime.detection.FileChecker;
import com.guardsquare.dexguard.runtime.detection.TamperDetector;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class AppChecker {

    public static int getCertificateCode(int certificate_Hash, Context context) {
        return CertificateChecker.checkCertificate(context, certificate_Hash);
    }

    /**
     * Returns a new map with the same keys in the input's iteration order, each mapped to the
     * check result for that path and its expected hash. An empty input gives an empty map.
     */
    public static Map<String, Integer> checkFileListIntegrity(Map<String, Integer> list, Context context) {
        final Set<Map.Entry<String, Integer>> all = list.entrySet();

        final LinkedHashMap<String, Integer> res = new LinkedHashMap<>(list.size());

        for (final Map.Entry<String, Integer> one : all) {
            res.put(one.getKey(), getFileIntegrityCode(one.getKey(), one.getValue(), context));
        }

        return res;
    }

    private static int getFileIntegrityCode(String filePath, int fileHashCode, Context context) {

        // A new FileChecker is built for every file checked.
        FileChecker current = new FileChecker(context);

        return current.checkFile(filePath, fileHashCode);
    }

    public static int getAppHashCode(int appHash, Context context) {
        return TamperDetector.checkApk(context, appHash);
    }




}

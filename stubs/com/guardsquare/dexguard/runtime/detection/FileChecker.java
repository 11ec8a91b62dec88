// Stand-in for DexGuard's runtime FileChecker, which is not served. Checks the entries of the
// installed APK (and the app's private files): okValue when they are present and read back with a
// matching CRC, else ~okValue.
package com.guardsquare.dexguard.runtime.detection;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileChecker {

    private final Context context;

    public FileChecker(Context context) {
        this.context = context;
    }

    public int checkFile(String path, int okValue) {
        return readsBack(context.getApplicationInfo().sourceDir, path) ? okValue : ~okValue;
    }

    public int checkAllFiles(int okValue) {
        return readsBack(context.getApplicationInfo().sourceDir, null) ? okValue : ~okValue;
    }

    public int checkFilePrivate(String name, int okValue) {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return ~okValue;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                // read through: an I/O fault means the file can't be trusted
            }
            return okValue;
        } catch (Exception e) {
            return ~okValue;
        }
    }

    /**
     * Reads the APK through; ZipInputStream checks each entry's CRC. With a path, that entry must
     * be there too.
     */
    static boolean readsBack(String apk, String path) {
        if (apk == null || !new File(apk).isFile()) {
            return false;
        }
        boolean found = path == null;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(apk))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (path != null && entry.getName().equals(path)) {
                    found = true;
                }
                while (in.read(buffer) != -1) {
                    // CRC is checked at the entry's end
                }
            }
        } catch (Exception e) {
            return false;
        }
        return found;
    }
}

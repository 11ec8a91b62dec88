/*
 * Supplies the Mastercard terminal SDK with its JSON configuration files from the app's assets,
 * optionally patched with terminal-specific CVM limits. applyProfileReaderSettings turns the
 * terminal's limits into "tag:value" entries and appends them to every supported combination of
 * each "Single" reader profile. It then re-serializes the reader profile and stores its upper-case
 * SHA-1 hex in the manifest's readerProfile field. getResource serves these in-memory copies for
 * the manifest and reader-profile names and falls back to the asset files otherwise, so the
 * patched versions are only used if applyProfileReaderSettings runs before the SDK asks for them.
 */
package com.obmeto.toph.flow.nfc;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.gson.Gson;
import com.mastercard.terminalsdk.listeners.ResourceProvider;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.utils.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class TerminalResourceProvider implements ResourceProvider {

    private static final String TAG = TerminalResourceProvider.class.getName();

    private static final String MANIFEST_FILE_NAME = "manifest.json";
    static final String PROFILE_READER_FILE_NAME = "ProfileReader.json";
    static final String PROFILE_DATA_FILE_NAME = "ProfileData.json";
    static final String CVM_REQUIRED_LIMIT_PROFILE_TAG = "ReaderCVMRequiredLimit";
    private static final String CDCVM_LIMIT_PROFILE_TAG = "ReaderCTLOndevice";
    private static final String NO_CDCVM_LIMIT_PROFILE_TAG = "ReaderCTLNoOndevice";
    private static final String CVM_CAPABILITY_CVM_REQUIRED_TAG = "CVMCapabilityCVMRequired";

    private final Resources resources;
    private final Gson gson;
    /**
     * Patched reader-profile and manifest JSON. Both are null until applyProfileReaderSettings
     * succeeds and are reset to null together on failure, so getResource then reads the assets
     * instead.
     */
    private String profileReaderFile;
    private String manifestFile;
    /*
         * Use default getResources to extract provided json configuration files for the library
         */
    public TerminalResourceProvider(Context context, Gson gson) {
        resources = context.getResources();
        this.gson = gson;
    }

    /**
     * Builds one entry per non-null limit, with amounts zero-padded to 12 digits. For example, a
     * CDCVM limit of 5000 gives "ReaderCTLOndevice:000000005000", and a true PIN flag gives
     * "CVMCapabilityCVMRequired:60" (false gives "20"). Returns an empty list when the details or
     * their limits are missing.
     */
    private List<String> getProfileTransactionParams(DataEntities.TerminalDetails terminalDetails) {
        List<String> params = new ArrayList<>();

        if (terminalDetails == null || terminalDetails.cvmLimits == null) {
            return params;
        }
        if (terminalDetails.cvmLimits.mastercardCdcvmLimit != null) {
            params.add(String.format(Locale.ENGLISH, "%1$s:%2$012d", CDCVM_LIMIT_PROFILE_TAG, terminalDetails.cvmLimits.mastercardCdcvmLimit));
        }
        if (terminalDetails.cvmLimits.mastercardNoCdcvmLimit != null) {
            params.add(String.format(Locale.ENGLISH, "%1$s:%2$012d", NO_CDCVM_LIMIT_PROFILE_TAG, terminalDetails.cvmLimits.mastercardNoCdcvmLimit));
        }
        if (terminalDetails.cvmLimits.mastercardCvmRequiredLimit != null) {
            params.add(String.format(Locale.ENGLISH, "%1$s:%2$012d", CVM_REQUIRED_LIMIT_PROFILE_TAG, terminalDetails.cvmLimits.mastercardCvmRequiredLimit));
        }
        if (terminalDetails.cvmLimits.mastercardPinEnabled != null) {
            params.add(String.format(Locale.ENGLISH, "%1$s:%2$s", CVM_CAPABILITY_CVM_REQUIRED_TAG, terminalDetails.cvmLimits.mastercardPinEnabled ? "60" : "20"));
        }

        return params;
    }

    public void applyProfileReaderSettings(DataEntities.TerminalDetails terminalDetails) {
        List<String> profileParams = getProfileTransactionParams(terminalDetails);
        // With nothing to add, the cached strings are left as they are, so initially the
        // unmodified assets are served.
        if (profileParams.isEmpty()) return;

        try {
            InputStream inputStream = resources.getAssets().open(PROFILE_READER_FILE_NAME);
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            MCParamsEntities.MCProfileReader mcProfileReader = gson.fromJson(streamReader, MCParamsEntities.MCProfileReader.class);

            for (MCParamsEntities.MCProfile readerProfile : mcProfileReader.READER_PROFILES) {
                // Profiles of other types are re-serialized exactly as they were read.
                if (!readerProfile.type.equals("Single")) continue;

                Iterator<MCParamsEntities.MCTransactionData> iterator = readerProfile.transactionData.iterator();
                while (iterator.hasNext()) {
                    MCParamsEntities.MCTransactionData transactionData = iterator.next();
                    for (MCParamsEntities.MCSupportedCombinations combination : transactionData.supportedCombinations) {
                        // Entries are appended, so any existing entry with the same tag stays in
                        // the list alongside the new one.
                        combination.data.addAll(profileParams);
                    }
                }
            }

            profileReaderFile = gson.toJson(mcProfileReader);

            inputStream = resources.getAssets().open(MANIFEST_FILE_NAME);
            streamReader = new InputStreamReader(inputStream);
            MCParamsEntities.MCManifest mcManifest = gson.fromJson(streamReader, MCParamsEntities.MCManifest.class);
            // The hash is taken from the exact string stored in profileReaderFile, which is the
            // same string getResource returns, so the manifest matches the served profile.
            mcManifest.MANIFEST.readerProfile = AppUtils.sha1Hex(profileReaderFile).toUpperCase();
            manifestFile = gson.toJson(mcManifest);

        } catch (Exception e) {
            // Any failure, including a missing asset or a null list in the parsed JSON, clears
            // both strings, so a patched profile is never served with an unpatched manifest.
            profileReaderFile = null;
            manifestFile = null;
            e.printStackTrace();
        }
    }

    @Override
    public InputStream getResource(String resourceName) {
        //Return the corresponding configuration inputStream, which should match the library name conventions.
        try {
            // A cached copy is returned only when it exists. Any other name, or a name whose patch
            // is absent, is opened straight from the assets.
            if (resourceName.equals(MANIFEST_FILE_NAME) && manifestFile != null) {
                return new ByteArrayInputStream(manifestFile.getBytes(Charset.defaultCharset()));
            } else if (resourceName.equals(PROFILE_READER_FILE_NAME) && profileReaderFile != null) {
                return new ByteArrayInputStream(profileReaderFile.getBytes(Charset.defaultCharset()));
            }
            return resources.getAssets().open(resourceName);
        } catch (IOException e) {
            Log.e(TAG, "getResource: " + resourceName, e);
        }
        // Reached only when the asset cannot be opened; the error has already been logged with the
        // resource name.
        return null;
    }
}

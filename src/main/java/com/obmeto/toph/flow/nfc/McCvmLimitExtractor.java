/*
 * Finds the CVM required limit for one AID from the JSON configuration served by
 * TerminalResourceProvider. getCvmLimit first scans the profile reader file, so it sees any limits
 * applyProfileReaderSettings appended, then falls back to the profile data file, and returns null
 * when neither holds the limit.
 */
package com.obmeto.toph.flow.nfc;

import kotlin.text.StringsKt;

import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

public class McCvmLimitExtractor {
    private static final String TAG = McCvmLimitExtractor.class.getName();
    private TerminalResourceProvider terminalResourceProvider;
    private Gson gson;
    private String aid;

    public McCvmLimitExtractor(String aid, TerminalResourceProvider terminalResourceProvider, Gson gson) {
        this.aid = aid;
        this.terminalResourceProvider = terminalResourceProvider;
        this.gson = gson;
    }

    /**
     * Returns the defaultValue of the first data item of the first data profile named
     * ReaderCVMRequiredLimit, parsed as a long; later items are not looked at, and null means no
     * such profile or an empty one.
     */
    private Long extractFromProfileData() {
        InputStream inputStream = terminalResourceProvider.getResource(TerminalResourceProvider.PROFILE_DATA_FILE_NAME);
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        MCParamsEntities.MCProfileData mcProfileReader = gson.fromJson(streamReader, MCParamsEntities.MCProfileData.class);
        for (MCParamsEntities.MCProfileDataProfile profile : mcProfileReader.DATA_PROFILES) {
            if (TerminalResourceProvider.CVM_REQUIRED_LIMIT_PROFILE_TAG.equals(profile.name)) {
                Iterator<MCParamsEntities.MCDataItem> iterator = profile.data.iterator();
                while (iterator.hasNext()) {
                    String defaultLimit = iterator.next().defaultValue;
                    Log.d(TAG, "extractFromProfileData: defaultLimit: " + defaultLimit);
                    return Long.parseLong(defaultLimit);
                }
            }
        }
        return null;
    }

    /**
     * The first match wins: Single profiles in file order, then each supported combination whose
     * aid is a case-insensitive prefix of this aid, then the first data string containing the tag.
     * A combination with a null aid is skipped, and a non-numeric value throws
     * NumberFormatException.
     */
    public Long getCvmLimit() {
        InputStream inputStream = terminalResourceProvider.getResource(TerminalResourceProvider.PROFILE_READER_FILE_NAME);
        InputStreamReader streamReader = new InputStreamReader(inputStream);
        MCParamsEntities.MCProfileReader mcProfileReader = gson.fromJson(streamReader, MCParamsEntities.MCProfileReader.class);


        for (MCParamsEntities.MCProfile readerProfile : mcProfileReader.READER_PROFILES) {
            if (!readerProfile.type.equals("Single")) continue;

            Iterator<MCParamsEntities.MCTransactionData> iterator = readerProfile.transactionData.iterator();
            while (iterator.hasNext()) {
                MCParamsEntities.MCTransactionData transactionData = iterator.next();
                for (MCParamsEntities.MCSupportedCombinations combination : transactionData.supportedCombinations) {
                    if (combination.aid == null) continue;
                    // Prefix test after upper-casing both sides, e.g. a configured aid of ab12
                    // matches this aid AB1234.
                    if (aid.toUpperCase().startsWith(combination.aid.toUpperCase())) {
                        Log.d(TAG, "getCvmLimit: found needed profile: " + combination.aid);
                        for (String data : combination.data) {
                            // substringAfter returns the text after the first colon, e.g.
                            // ReaderCVMRequiredLimit:000000005000 gives 000000005000 and then
                            // 5000; without a colon the whole string comes back and parsing it
                            // fails.
                            if (data.contains(TerminalResourceProvider.CVM_REQUIRED_LIMIT_PROFILE_TAG)) {
                                // Value follows the ':' separator
                                String limit = StringsKt.substringAfter(data, ':', data);
                                Log.d(TAG, "getCvmLimit: read limit is: " + limit);
                                return Long.parseLong(limit);
                            }
                        }
                    }
                }
            }
        }

        Long limit = extractFromProfileData();
        if (limit != null) {
            return limit;
        }
        return null;
    }
}

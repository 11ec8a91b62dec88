/*
 * Gson models for the JSON configuration files read by the contactless flow: MCManifest wraps the
 * manifest entries, MCProfileReader holds reader profiles with their transaction data and
 * supported combinations, and MCProfileData holds named data profiles. Fields are package-private,
 * so McCvmLimitExtractor and TerminalResourceProvider read and edit them directly after fromJson.
 * TerminalResourceProvider writes the edited objects back with toJson, so only keys declared here
 * survive that rewrite; declare a field before relying on any other key in the served files.
 */
package com.obmeto.toph.flow.nfc;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MCParamsEntities {
    /**
     * Gson matches these constants by name, so the JSON must spell them exactly as declared.
     */
    public enum MCTransactionType {
        TRANSACTION_TYPE_PURCHASE,
        TRANSACTION_TYPE_PURCHASE_WITH_CASHBACK,
        TRANSACTION_TYPE_REFUND
    }

    /**
     * Each entry is a plain string; TerminalResourceProvider replaces readerProfile with the
     * upper-cased checksum of the rewritten profile reader JSON.
     */
    public static final class MCManifestData {
        @SerializedName("additionalInfo")
        String additionalInfo;
        @SerializedName("capKeys")
        String capKeys;
        @SerializedName("certificateRevocationList")
        String certificateRevocationList;
        @SerializedName("defaultTerminalData")
        String defaultTerminalData;
        @SerializedName("exceptionFile")
        String exceptionFile;
        @SerializedName("readerData")
        String readerData;
        @SerializedName("readerInit")
        String readerInit;
        @SerializedName("readerProfile")
        String readerProfile;
        @SerializedName("rederActivate")
        String rederActivate;
        @SerializedName("referenceTags")
        String referenceTags;
        @SerializedName("terminalDictionary")
        String terminalDictionary;
        @SerializedName("v3DataDictionary")
        String v3DataDictionary;
    }

    public static final class MCManifest {

        @SerializedName("MANIFEST")
        MCManifestData MANIFEST;
    }
    public static final class MCProfileReader {
        @SerializedName("READER_PROFILES")
        List<MCProfile> READER_PROFILES;
    }

    /**
     * Only profiles whose type is exactly Single are searched or edited by the code in this
     * package.
     */
    public static final class MCProfile {
        @SerializedName("contactlessMCProfile")
        String contactlessMCProfile;
        @SerializedName("initReaderData")
        String initReaderData;
        @SerializedName("name")
        String name;
        @SerializedName("show")
        String show;
        @SerializedName("terminalTags")
        List<String> terminalTags;
        @SerializedName("transactionData")
        List<MCTransactionData> transactionData;
        @SerializedName("type")
        String type;
    }

    public static final class MCTransactionData {
        @SerializedName("supportedCombinations")
        List<MCSupportedCombinations> supportedCombinations;
        @SerializedName("transactionType")
        List<MCTransactionType> transactionType;
    }
    public static final class MCProfileData {
        @SerializedName("DATA_PROFILES")
        List<MCProfileDataProfile> DATA_PROFILES;
    }
    public static final class MCProfileDataProfile {
        @SerializedName("data")
        List<MCDataItem> data;
        @SerializedName("name")
        String name;
    }

    /**
     * Only defaultValue is read here, by extractFromProfileData, and it must then hold a decimal
     * number.
     */
    public static final class MCDataItem {
        @SerializedName("defaultValue")
        String defaultValue;
        @SerializedName("implementations")
        List<String> implementations;
        @SerializedName("name")
        String name;
        @SerializedName("tag")
        String tag;
        @SerializedName("value")
        String value;
    }
    /**
     * data holds name:value strings such as ReaderCVMRequiredLimit:000000005000;
     * applyProfileReaderSettings appends to this list and getCvmLimit reads the part after the
     * first colon.
     */
    public static class MCSupportedCombinations {
        @SerializedName("aid")
        String aid;
        @SerializedName("asi")
        Boolean asi;
        @SerializedName("data")
        List<String> data;
        @SerializedName("kernelID")
        String kernelID;
        @SerializedName("minlen")
        Integer minlen;
        @SerializedName("product")
        String product;
    }
}

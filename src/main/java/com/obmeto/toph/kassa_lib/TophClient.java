package com.obmeto.toph.kassa_lib;

import android.content.Intent;

/**
 * The version check of the external cash-register API, as ExternalPaymentActivity calls it.
 */
public final class TophClient {

    /** The API version this app reports back to an incompatible caller under TOPH_VERSION. */
    public static final int VERSION = 44;
    public static final String TOPH_VER_KEY = "com.obmeto.toph.kassa_api.key.TOPH_VERSION";

    private TophClient() {
    }

    /**
     * A caller is compatible unless it asks, under TOPH_VERSION, for a newer API than VERSION.
     */
    public static boolean isKassaCompatible(Intent intent) {
        return intent.getIntExtra(TOPH_VER_KEY, VERSION) <= VERSION;
    }
}

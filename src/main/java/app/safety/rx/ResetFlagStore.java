/*
 * Keeps a single reset flag in an encrypted preference store under one fixed key. reset sets it,
 * clear unsets it and isReset reads it back.
 */
package app.safety.rx;

import android.content.Context;

import security.EncryptedPreferenceStore;

import services.reset.ResetDataService;

public final class ResetFlagStore implements ResetDataService
{
    public final EncryptedPreferenceStore storage;
    
    public ResetFlagStore(final Context context) {
        this.storage = new EncryptedPreferenceStore(context);
    }
    
    @Override
    public final void clear() {
        this.storage.putBoolean("GSERVICE_RESET_KEY", false);
    }
    
    @Override
    public final boolean isReset() {
        // A key that was never written reads as false. Only a first byte equal to 1 counts as set,
        // and an empty stored array would throw when indexed.
        final byte[] byteArray = this.storage.getByteArray("GSERVICE_RESET_KEY");
        return byteArray != null && byteArray[0] == 1;
    }
    
    @Override
    public final void reset() {
        this.storage.putBoolean("GSERVICE_RESET_KEY", true);
    }
}

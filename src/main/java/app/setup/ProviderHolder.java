package app.setup;

import android.content.Context;

import services.SmsProvider;

/**
 * Holds a context. instance starts null until it is assigned.
 */
public final class ProviderHolder {
      public final Context context;
      public SmsProvider instance;

      public ProviderHolder(final Context context) {
            this.context = context;
      }
}

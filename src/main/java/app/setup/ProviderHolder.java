package app.setup;

import android.content.Context;

import app.sources.SmsProvider;

/**
 * Holds a context. provider starts null until it is assigned.
 */
public final class ProviderHolder {
      public final Context context;
      public SmsProvider provider;

      public ProviderHolder(final Context context) {
            this.context = context;
      }
}

package app.setup;

import android.content.Context;

import app.safety.rx.ResetFlagStore;
import remoteconfig.RemoteConfigSource;
import services.reset.ResetDataService;

/**
 * Keeps a context and the reset-data repository. configService starts null and is not set here.
 */
public final class SmsSessionHolder {
      public final Context context;
      public final ResetDataService resetDataService;
      public RemoteConfigSource configService;

      public SmsSessionHolder(final Context context, final ResetFlagStore repository) {
            this.context = context;
            this.resetDataService = repository;
      }
}

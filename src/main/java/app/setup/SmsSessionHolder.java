package app.setup;

import android.content.Context;

import app.reset.ResetDataService;
import app.safety.rx.ResetDataServiceImpl;
import app.sources.RemoteConfigSource;

/**
 * Keeps a context and the reset-data repository. session starts null and is not set here.
 */
public final class SmsSessionHolder {
      public final Context context;
      public final ResetDataService repository;
      public RemoteConfigSource session;

      public SmsSessionHolder(final Context context, final ResetDataServiceImpl repository) {
            this.context = context;
            this.repository = repository;
      }
}

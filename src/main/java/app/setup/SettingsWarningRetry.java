package app.setup;

import app.functions.ZeroArgFunction;
import app.lang.Unit;
import app.runtime.LambdaBase;

/**
 * Behaves the same as SettingsWarningAction: it shows the location-settings warning on the host's
 * activity.
 */
public final class SettingsWarningRetry extends LambdaBase implements ZeroArgFunction {
      public final GeolocationSettingsHelper host;

      @Override
      public final Object invoke() {
            GeolocationSettingsHelper.showLocationWarning(host, host.activity);
            return Unit.INSTANCE;
      }

      public SettingsWarningRetry(GeolocationSettingsHelper host) {
            super(0);
            this.host = host;
      }
}

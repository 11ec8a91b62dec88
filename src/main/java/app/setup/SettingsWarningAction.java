package app.setup;

import app.functions.ZeroArgFunction;
import app.lang.Unit;
import app.runtime.LambdaBase;

/**
 * No-argument callback that shows the location-settings warning on the host's activity and returns
 * Unit.
 */
public final class SettingsWarningAction extends LambdaBase implements ZeroArgFunction {
      public final GeolocationSettingsHelper host;

      @Override
      public final Object invoke() {
            GeolocationSettingsHelper.showLocationWarning(host, host.activity);
            return Unit.INSTANCE;
      }

      public SettingsWarningAction(GeolocationSettingsHelper host) {
            super(0);
            this.host = host;
      }
}

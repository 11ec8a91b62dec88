/*
 * Has the same body as SettingsWarningAction: invoking it shows the host activity's geolocation
 * warning snackbar and returns Unit, and super(0) marks it as taking no arguments.
 */
package app.setup;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SettingsWarningRetry extends Lambda implements Function0 {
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

/*
 * Zero-argument Kotlin function object. Invoking it shows the geolocation warning snackbar for its
 * host's activity and returns Unit, and super(0) declares that arity.
 */
package app.setup;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SettingsWarningAction extends Lambda implements Function0 {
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

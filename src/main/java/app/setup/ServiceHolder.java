/*
 * Pairs a fixed context with a service reference that starts null and can be reassigned.
 */
package app.setup;

import android.app.Service;
import android.content.Context;

public final class ServiceHolder {
      public final Context context;
      public Service service;

      public ServiceHolder(final Context context) {
            this.context = context;
      }
}

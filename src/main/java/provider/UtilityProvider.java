/*
 * Returns a new BelarusPhoneFormatter on every get(), while the provider itself is the single
 * instance held by InstanceHolder.
 */
package provider;

import com.obmeto.toph.utils.BelarusPhoneFormatter;

public final class UtilityProvider implements javax.inject.Provider {
   public static final class InstanceHolder {
      public static final UtilityProvider INSTANCE = new UtilityProvider();
   }

   @Override
   public final Object get() {
      return new BelarusPhoneFormatter();
   }
}

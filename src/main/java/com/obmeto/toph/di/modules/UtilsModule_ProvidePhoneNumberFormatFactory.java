/*
 * Dagger factory for PhoneNumberFormat with no inputs. get() calls
 * UtilsModule.providePhoneNumberFormat, which returns a new RussiaNumberFormat each time.
 */
package com.obmeto.toph.di.modules;

import com.obmeto.toph.utils.PhoneNumberFormat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvidePhoneNumberFormatFactory
    implements Factory<PhoneNumberFormat> {
  @Override
  public PhoneNumberFormat get() {
    return providePhoneNumberFormat();
  }

  public static UtilsModule_ProvidePhoneNumberFormatFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PhoneNumberFormat providePhoneNumberFormat() {
    return Preconditions.checkNotNull(
        UtilsModule.providePhoneNumberFormat(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * A lazily created single factory instance, shared by all create() callers since the factory
   * holds no state.
   */
  private static final class InstanceHolder {
    private static final UtilsModule_ProvidePhoneNumberFormatFactory INSTANCE = new UtilsModule_ProvidePhoneNumberFormatFactory();
  }
}

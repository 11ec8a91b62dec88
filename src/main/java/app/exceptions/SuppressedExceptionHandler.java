/*
 * Attaches one throwable to another as suppressed. It calls Throwable.addSuppressed directly
 * unless the nested holder reports an Android API level below 19, and in that case it defers to
 * the base handler. The holder reads the API level once, reflectively, when its class is first
 * loaded, and the level stays null off Android.
 */
package app.exceptions;

import app.platform.AbstractExceptionHandler;
import kotlin.jvm.internal.Intrinsics;

public class SuppressedExceptionHandler extends AbstractExceptionHandler {

      @Override
      public final void addSuppressed(final Throwable cause, final Throwable exception) {
            Intrinsics.checkNotNull(cause, "cause");
            Intrinsics.checkNotNull(exception, "exception");
            boolean performPlatformVersionCheck;
            // For example, sdkInt 18 takes the base-class path, while 19, 34 or null (no
            // android.os.Build class) call addSuppressed directly.
            if (SdkIntHolder.sdkInt != null && SdkIntHolder.sdkInt.intValue() < 19) {
                  performPlatformVersionCheck = false;
            } else {
                  performPlatformVersionCheck = true;
            }

            if (performPlatformVersionCheck != false) {
                  cause.addSuppressed(exception);
            } else {
                  super.addSuppressed(cause, exception);
            }
      }

      public static final class SdkIntHolder {
            public static final Integer sdkInt;

            // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive
            static {
                  Integer version;
                  try {
                        Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                        version = value instanceof Integer ? (Integer) value : null;
                  } catch (Throwable e) {
                        version = null;
                  }
                  sdkInt = version != null && version.intValue() > 0 ? version : null;
            }
      }
}

/*
 * Read-only view of SDK configuration: identifier, region, context, package name and keyed string
 * values, one lookup with a caller default.
 */
package agconnect;

import android.content.Context;

public interface AgcOptions {
    String getId();

    Region getRegion();

    String getString(String key, String defaultValue);

    Context getContext();

    String getValue(String key);

    String getPackageName();
}

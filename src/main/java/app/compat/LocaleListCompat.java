/*
 * Gives static access to android.os.LocaleList: create builds a list from the given locales, and
 * getDefault and getAdjustedDefault return the platform defaults. Loading the class builds one
 * empty list once.
 */
package app.compat;

import java.util.Locale;

public final class LocaleListCompat {

    public static final class LocaleListHelper {

        public static android.os.LocaleList create(Locale... locales) {
            return new android.os.LocaleList(locales);
        }

        public static android.os.LocaleList getAdjustedDefault() {
            return android.os.LocaleList.getAdjustedDefault();
        }

        public static android.os.LocaleList getDefault() {
            return android.os.LocaleList.getDefault();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof LocaleListCompat)) {
            return false;
        }
        ((LocaleListCompat) other).getClass();
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        throw null;
    }

    static {
        // Called with no locales, so an empty list is created and discarded during class
        // initialization.
        LocaleListHelper.create();
    }
}

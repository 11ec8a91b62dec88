package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Locale;

import ru.melrano.taponphone.R;

public final class LocaleManager {
    public final String defaultLanguage;
    public final Locale locale;
    public final String languageKey;
    public final SharedPreferences preferences;
    public String currentLanguage;

    public LocaleManager(Context context, Locale locale) {
        this.locale = locale;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        languageKey = context.getString(R.string.pref_app_language_key);
        final String[] entryValues = context.getResources().getStringArray(R.array.pref_app_language_entry_values);
        // The first entry value is treated as the default language, so the array must list the
        // default first.
        defaultLanguage = entryValues[0];
        currentLanguage = preferences.getString(languageKey, defaultLanguage);
        Log.d("te.e", "LocaleManager: " + currentLanguage);
    }

    public final Context createLocalizedContext(Context context, String locale) {
        // The default language maps to the locale given to the constructor instead of new
        // Locale(code).
        Locale resultLocale = defaultLanguage.equals(locale) ? this.locale : new Locale(locale);
        // This changes the process-wide default locale, which affects formatting everywhere, not
        // just the returned context.
        Locale.setDefault(resultLocale);
        Resources resources = context.getResources();
        // The configuration is copied so the original resources keep their own configuration.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(resultLocale);
        return context.createConfigurationContext(config);
    }
}

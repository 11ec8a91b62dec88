/*
 * Keeps the app's chosen language in the default SharedPreferences and builds contexts that use
 * it. The first entry of the language list stands for the locale given to the constructor, and any
 * other value is used as a language code. Changing the language saves it and restarts the app from
 * the launcher in a fresh task.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Locale;

import com.obmeto.toph.flow.launcher.LauncherActivity;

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
        // The first entry of the language list counts as the default, and the saved preference
        // falls back to it when nothing is stored.
        defaultLanguage = entryValues[0];
        currentLanguage = preferences.getString(languageKey, defaultLanguage);
        Log.d("te.e", "LocaleManager: " + currentLanguage);
    }

    public final Context createLocalizedContext(Context context, String locale) {
        // Example: passing the default entry yields the constructor's locale; passing "de" yields
        // new Locale("de").
        Locale resultLocale = defaultLanguage.equals(locale) ? this.locale : new Locale(locale);
        // This changes the JVM-wide default locale, not only the returned context.
        Locale.setDefault(resultLocale);
        Resources resources = context.getResources();
        // The configuration is copied, so the existing resources keep their own settings.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(resultLocale);
        return context.createConfigurationContext(config);
    }

    public final String getDefLangValue() {
        return defaultLanguage;
    }

    /**
     * Stores a newly chosen language and restarts from the launcher so every activity is recreated
     * in it. Choosing the current language does nothing.
     */
    public final void setNewLocale(Context context, String language) {
        if (currentLanguage.equals(language)) {
            return;
        }
        currentLanguage = language;
        // commit writes synchronously, so the new value is stored before the restart reads it.
        preferences.edit().putString(languageKey, language).commit();
        // The returned context is discarded; only the default-locale side effect is kept.
        createLocalizedContext(context, language);
        Intent intent = new Intent(context, LauncherActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so no activity stays in the old
        // language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

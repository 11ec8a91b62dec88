/*
 * Stores the chosen app language in default shared preferences and builds Context objects whose
 * configuration carries the matching Locale. The first entry of the language values array is the
 * default choice and maps to the Locale passed to the constructor; any other value becomes new
 * Locale(value). setNewLocale persists a changed choice, then restarts the launcher in a fresh
 * task so the new language applies app-wide.
 */
package com.obmeto.toph.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.obmeto.toph.R;
import com.obmeto.toph.flow.launcher.LauncherActivity;

import java.util.Locale;

public final class LocaleManager {
    private static final String TAG = LocaleManager.class.getName();
    private final Locale defaultAppLocale;
    private final SharedPreferences preferences;
    private final String prefLangKey;
    private final String defLangValue;
    /**
     * In-memory copy of the stored value, read once in the constructor and updated only by
     * persistLanguage; setNewLocale compares against it.
     */
    private String currentLangValue;

    public LocaleManager(Context base, Locale defLocale) {
        defaultAppLocale = defLocale;
        preferences = PreferenceManager.getDefaultSharedPreferences(base);
        prefLangKey = base.getString(R.string.pref_app_language_key);
        defLangValue = base.getResources().getStringArray(R.array.pref_app_language_entry_values)[0];
        currentLangValue = getLanguage();
        Log.d(TAG, "LocaleManager: " + currentLangValue);
    }

    public String getDefLangValue() {
        return defLangValue;
    }

    /**
     * Returns a new configured Context rather than changing the given one, so the caller has to
     * use the returned object.
     */
    public Context setLocale(Context context) {
        return updateResources(context, getLanguage());
    }

    /**
     * Calling it again with the current value does nothing, so no restart happens. The value is
     * written before the restart so the relaunched launcher reads it from preferences. The Context
     * built by updateResources is not kept here.
     */
    public void setNewLocale(Context context, String langValue) {
        if (currentLangValue.equals(langValue)) {
            return;
        }

        persistLanguage(langValue);
        updateResources(context, langValue);

        Intent intent = new Intent(context, LauncherActivity.class);
        // NEW_TASK with CLEAR_TASK removes the existing activity stack, so no screen keeps the old
        // language.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    public String getLanguage() {
        return preferences.getString(prefLangKey, defLangValue);
    }

    @SuppressLint("ApplySharedPref")
    private void persistLanguage(String language) {
        currentLangValue = language;
        // commit() writes synchronously, so the value is on disk before startActivity runs.
        preferences.edit().putString(prefLangKey, language).commit();
    }

    private Context updateResources(Context context, String language) {

        // Also changes the process-wide default Locale, which affects Locale-sensitive formatting
        // outside this Context.
        Locale locale = defLangValue.equals(language) ? defaultAppLocale : new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();

        // Copies the configuration so the resources of the passed Context are not changed.
        Configuration config = new Configuration(res.getConfiguration());

        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public static Locale getLocale(Resources res) {
        // Takes the first, highest-priority locale from the configuration's LocaleList.
        return res.getConfiguration().getLocales().get(0);
    }


}

/*
 * Static helpers shared across the app: money and date formatting, deep copy of a transaction,
 * reflection on TextInputLayout, device id, SHA-1 hex, host response messages and string lookup.
 * String and date lookups go through getThemedContext, which prefers the context in
 * themedContextRef and falls back to the application instance. createCurrencySymbols supplies the
 * French separators used by both formatAmount and AmountFormatWatcher, so amounts render the same
 * way in both.
 */
package com.obmeto.toph.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.ContextThemeWrapper;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.obmeto.toph.TophApp;
import com.obmeto.toph.api.entity.DataEntities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;

import ru.melrano.taponphone.R;

public final class AppUtils {
    
    /**
     * Held weakly so these helpers don't keep the themed context alive; once it is collected,
     * lookups use the application instance.
     */
    public static WeakReference<ContextThemeWrapper> themedContextRef;
    
    public static String addBearer(String token) {
        if (token != null) {
            return "Bearer " + token;
        }
        // A null token fails here with a message instead of producing "Bearer null".
        throw new NullPointerException("addBearer: No bearer");
    }

    /**
     * amount is in hundredths: 123456 becomes 1234.56 and prints as "1 234,56" plus the symbol,
     * using the locale's grouping character. The "##" fraction drops trailing zeros, so 1200
     * prints as "12" and 1250 as "12,5".
     */
    public static String formatAmount(int currencyCode, long amount) {
        final String currencySymbol = LocalCurrency.getSymbolByCode(currencyCode);
        DecimalFormat formatter = new DecimalFormat("###,###.## ¤", createCurrencySymbols(currencySymbol));
        return formatter.format(BigDecimal.valueOf(amount)
                .divide(BigDecimal.valueOf(100), 2, RoundingMode.UP));
    }

    @Nullable
    public static Object copy(DataEntities.Transaction source) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(baos);
            
            oos.writeObject(source);
            
            // Flushing before toByteArray makes sure the buffered object data has reached baos.
            oos.flush();
            oos.close();
            baos.close();
            
            byte[] byteData = baos.toByteArray();
            
            ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
            try {
                return new ObjectInputStream(bais).readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return null;
    }
    
    /**
     * Picks the shorter template for dates in the current year and the year template otherwise,
     * including for null. The result is uppercased and every period is dropped, so abbreviated
     * month names lose their dot.
     */
    public static String formatDate(Date date) {
        final boolean isCurrent;
        if (date != null) {
            DateTime dateTime = new DateTime(date);
            DateTime now = DateTime.now();
            isCurrent = dateTime.getYear() == now.getYear();
        } else {
            isCurrent = false;
        }
        
        SimpleDateFormat formatter = isCurrent
                ? new SimpleDateFormat(getString(R.string.batches_item_date_template), Locale.getDefault())
                : new SimpleDateFormat(getString(R.string.batches_item_date_year_template), Locale.getDefault());
        
        String string = formatter.format(date);
        string = string.toUpperCase(Locale.getDefault());
        if (string.contains(".")) {
            string = string.replaceAll("\\.", "");
        }
        return string;
    }

    /**
     * Same template choice as formatDate with the history templates; uppercased, but periods are
     * kept.
     */
    public static String formatHistoryDate(Date date) {
        final boolean isCurrent;
        if (date != null) {
            DateTime dateTime = new DateTime(date);
            DateTime now = DateTime.now();
            isCurrent = dateTime.getYear() == now.getYear();
        } else {
            isCurrent = false;
        }

        SimpleDateFormat formatter = isCurrent
                ? new SimpleDateFormat(getString(R.string.history_date_no_year_template), Locale.getDefault())
                : new SimpleDateFormat(getString(R.string.history_date_with_year_template), Locale.getDefault());

        String string = formatter.format(date);
        return string.toUpperCase(Locale.getDefault());
    }

    /**
     * Reflectively calls TextInputLayout's private method f with false and sets its private field
     * Y0 to true. Both names are resolved at runtime, so any lookup or access failure is only
     * printed.
     */
    public static void clearError(TextInputLayout textInputLayout) {
        try {
            Method method = TextInputLayout.class.getDeclaredMethod("f", boolean.class);
            method.setAccessible(true);
            method.invoke(textInputLayout, false);

            Field f2 = TextInputLayout.class.getDeclaredField("Y0");
            f2.setAccessible(true);
            f2.set(textInputLayout, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DecimalFormatSymbols createCurrencySymbols(String formatSymbol) {
        // French symbols give a comma decimal separator, which AmountFormatWatcher's ",\\d*"
        // pattern relies on; only the currency symbol is replaced.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.FRENCH);
        symbols.setCurrencySymbol(formatSymbol);
        return symbols;
    }

    public static String getAndroidId(Context context) {
        // Any exception from the lookup is logged and replaced by "ID-ERROR", so callers get a
        // string instead of an exception.
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.e("com.obmeto.toph.utils.n", "getIdSafe failed", e);
            return "ID-ERROR";
        }
    }
    
    /**
     * SHA-1's 20 bytes each become two lowercase hex digits, 40 characters in all; %x prints a
     * negative byte as its unsigned value, so -1 gives "ff".
     */
    public static String sha1Hex(String str) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(str.getBytes(StandardCharsets.UTF_8));
        byte[] finalDigest = digest.digest();
        
        StringBuilder sb = new StringBuilder();
        for (byte hashByte : finalDigest) {
            sb.append(String.format(Locale.getDefault(), "%02x", hashByte));
        }
        return sb.toString();
    }
    
    /**
     * Builds a map from host_responses entries of the form key:message, plus the
     * host_response_default text under "default".
     */
    public static HashMap<String, String> loadResponseMessages(Context context) {
        String[] stringsFromFile = context.getResources().getStringArray(R.array.host_responses);
        HashMap<String, String> responses = new HashMap<>(stringsFromFile.length);
        
        final String defaultMessage = context.getResources().getString(R.string.host_response_default);
        // Put first, so an array entry keyed "default" replaces it.
        responses.put("default", defaultMessage);
        
        for (String stringFromFile : stringsFromFile) {
            // Limit 2 splits only at the first colon, so "05:Try again: later" maps "05" to "Try
            // again: later". Every entry must contain a colon, since pair[1] is read
            // unconditionally.
            String[] pair = stringFromFile.split(":", 2);
            responses.put(pair[0], pair[1]);
        }
        
        return responses;
    }


    public static ContextWrapper getThemedContext() {
        ContextWrapper themedContext = null;
        if (themedContextRef != null) {
            themedContext = themedContextRef.get();
        }
        if (themedContext == null) {
            themedContext = TophApp.getInstance();
        }
        return themedContext;
    }

    public static boolean isValidDate(DateTime dateTime) {
        // True only for values after the cutoff built here; earlier values such as the Unix epoch
        // fail.
        return dateTime.isAfter(new DateTime(2000, 1, 1, 1, 1));
    }

    public static String getString(int resId) {
        return getThemedContext().getString(resId);
    }

    public static String getString(int resId, Object ... params) {
        return getThemedContext().getString(resId, params);
    }

    public static boolean isValidEmail(String email) {
        // null counts as invalid and never reaches the matcher.
        if (email == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

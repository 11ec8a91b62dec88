/*
 * Static helpers for an Android app: SHA-1 hex digests, stream reading, serialization copies, date
 * and money formatting, a live currency input formatter for EditText, host response lookup tables,
 * device and locale queries, and byte masking for printing. String resources resolve through a
 * weakly held UI context that is set by setUiContext and falls back to the application instance,
 * so the resource-based formatters work even before any screen registers. Network streams are
 * meant to pass through preSub so that work runs on the io scheduler and results arrive on the
 * main thread.
 */
package com.obmeto.toph.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.obmeto.toph.R;
import com.obmeto.toph.TophApp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Instant;

public class Utils {
    private final static String TAG = Utils.class.getCanonicalName();

    /**
     * Key under which getHostResponseMap stores the fallback message, next to the codes read from
     * the host_responses array.
     */
    public static final String DEFAULT_RESPONSE_KEY = "default";

    /**
     * Returned by the *Safe getters in place of a real value when the lookup fails, so callers
     * always get a non-null marker.
     */
    public static final String COUNTRY_ERROR = "COUNTRY-ERROR";
    public static final String LANGUAGE_ERROR = "LANGUAGE-ERROR";
    public static final String ID_ERROR = "ID-ERROR";


    /**
     * Produces lowercase hex with two characters per byte, so the 20-byte SHA-1 digest always
     * gives 40 characters; the input is encoded as UTF-8 first.
     */
    public static String getSHA1Digest(final String clearString) throws NoSuchAlgorithmException {
        MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");

        sha1Digest.update(clearString.getBytes(StandardCharsets.UTF_8));

        StringBuilder hashString = new StringBuilder();
        byte[] hashBytes = sha1Digest.digest();
        for (byte b : hashBytes) {
            hashString.append(String.format(Locale.getDefault(), "%02x", b));
        }

        return hashString.toString();
    }

    /**
     * Reads the stream as UTF-8 in 1024-char chunks until read returns a negative count;
     * try-with-resources closes the reader and with it the passed stream.
     */
    public static String inputStreamToString(InputStream in) throws IOException {
        final char[] buffer = new char[1024];
        StringBuilder out = new StringBuilder();
        try (Reader in2 = new InputStreamReader(in, "UTF-8")) {
            int read;
            do {
                read = in2.read(buffer, 0, buffer.length);
                if (read<0) {
                    break;
                }
                out.append(buffer, 0, read);
            } while (true);
        }
        return out.toString();
    }

    public static void setUiContext(ContextThemeWrapper context) {
        uiContext = new WeakReference<>(context);
    }

    /**
     * Held weakly so a registered screen can still be garbage collected; getUiContext then falls
     * back to the application.
     */
    private static WeakReference<ContextThemeWrapper> uiContext;

    /**
     * Reaches the private collapseHint method and hintExpanded field of TextInputLayout by
     * reflection; if either is missing, the exception is printed and the layout is left as it was.
     */
    public static void disableExpandHint(TextInputLayout inputLayout) {
        try {
            Method reflectedMethod = TextInputLayout.class.getDeclaredMethod("collapseHint", boolean.class);
            reflectedMethod.setAccessible(true);
            reflectedMethod.invoke(inputLayout, false);

            Field mIsHintExpanded = TextInputLayout.class.getDeclaredField("hintExpanded");
            mIsHintExpanded.setAccessible(true);
            mIsHintExpanded.set(inputLayout, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deep copy through Java serialization, so obj and everything it references must be
     * Serializable; on IOException or ClassNotFoundException the stack trace is printed and null
     * is returned.
     */
    public static Object copyObject(Object obj) {
        Object copyObected = null;
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            objectOutputStream.close();
            outputStream.close();

            byte[] pickled = outputStream.toByteArray();
            ByteArrayInputStream bais = new ByteArrayInputStream(pickled);
            try {
                copyObected = new ObjectInputStream(bais).readObject();
            } catch (ClassNotFoundException cnfe) {
                cnfe.printStackTrace();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        return copyObected;
    }

    /**
     * Uses the registered screen context when it is still alive, otherwise the application
     * instance, so theme-dependent strings follow the current screen when one exists.
     */
    private static Context getUiContext() {
        Context context = (Context)(uiContext != null ? uiContext.get() : null);
        return context  != null ? context : TophApp.getInstance();
    }

    public static String getString(int resId) {
        return getUiContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getUiContext().getString(resId, formatArgs);
    }

    /**
     * A null token throws instead of producing the header text "Bearer null".
     */
    public static String addBearer(String token) {
        if (token == null) {
            throw new NullPointerException("addBearer: No bearer");
        }
        else {
            return "Bearer " + token;
        }
    }

    /**
     * Upstream work runs on the io scheduler and observers are called on the Android main thread,
     * so subscribers can touch views directly.
     */
    public static <T> Observable<T> preSub(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The year is left out for dates in the current year; a null date is treated as not current,
     * so the with-year template is chosen.
     */
    public static String dateToStringSimply(Date date) {
        SimpleDateFormat simpleDateFormat;
        if (isYearCurrent(date)) {
            simpleDateFormat =  new SimpleDateFormat(getString(R.string.history_date_no_year_template), Locale.getDefault());
        } else {
            simpleDateFormat = new SimpleDateFormat(getString(R.string.history_date_with_year_template), Locale.getDefault());
        }
        return simpleDateFormat.format(date).toUpperCase(Locale.getDefault());
    }

    public static String dateToString(Date date){
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.general_ui_datetime_format),Locale.getDefault());
        return format.format(date);
    }

    public static String dateToItemListString(Date date) {
        return formatDate(date, R.string.batches_item_date_template, R.string.batches_item_date_year_template);
    }

    /**
     * Output is uppercased in the default locale and every period is removed, so an abbreviated
     * month such as "janv." appears as "JANV".
     */
    private static String formatDate(Date date, int template, int yearTemplate) {
        SimpleDateFormat simpleDateFormat;
        if (isYearCurrent(date)) {
            simpleDateFormat =  new SimpleDateFormat(getString(template), Locale.getDefault());
        } else {
            simpleDateFormat = new SimpleDateFormat(getString(yearTemplate), Locale.getDefault());
        }
        String dateString = simpleDateFormat.format(date);
        dateString = dateString.toUpperCase(Locale.getDefault());

        if (dateString.contains(".")) {
            dateString = dateString.replaceAll("\\.", "");
        }
        return dateString;
    }

    /**
     * Converts through Joda DateTime in the default zone; null gives false rather than throwing.
     */
    private static boolean isYearCurrent(Date date) {
        if (date != null) {
            return isYearCurrent(new DateTime(date));
        }
        return false;
    }

    /**
     * Compares against the current year in the default time zone, so dates near New Year depend on
     * the device zone.
     */
    public static boolean isYearCurrent(DateTime dateTime) {
        if (dateTime == null) return false;
        int currentYear = DateTime.now().getYear();
        return dateTime.getYear() == currentYear;
    }

    public static String dateToHistorySplitterItemString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(getString(R.string.history_item_splitter_date_format), Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    public static String dateToHistoryItemString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMMM, EEE HH:mm", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Truncates to midnight at the start of the calendar's day, the inclusive lower bound of a
     * range.
     */
    public static DateTime getDateSince(Calendar sinceCalendar) {
        return new DateTime(sinceCalendar).withTimeAtStartOfDay();
    }

    /**
     * Last millisecond of the given day: start of day plus one day minus 1 ms, e.g. 23:59:59.999,
     * so a whole-day range stays inclusive.
     */
    public static DateTime getDateUntil(Calendar untilCalendar) {
        return new DateTime(untilCalendar).withTimeAtStartOfDay().plusDays(1).minus(1);
    }

    /**
     * Keeps only the last four characters and passes them as the format argument of the prefix
     * resource; input shorter than four characters throws StringIndexOutOfBoundsException.
     */
    public static String beautifyPanNumber(String pan){
        String maskedPan = pan.substring(pan.length()-4);
        maskedPan = getString(R.string.history_item_masked_pan_prefix, maskedPan);
        return maskedPan;
    }

    /**
     * Current instant in the zone given by the Java default TimeZone.
     */
    public static DateTime newDateTime() {
        return new DateTime(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }

    /**
     * Resolves references, then returns the raw data word; if the attribute is not in the theme,
     * data stays 0.
     */
    public static int getColorFromThemeAttr(int attr, Context context) {
        final TypedValue typedValue = new TypedValue();
        final Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(attr, typedValue, true);
        int color = typedValue.data;
        return color;
    }

    /**
     * Multiplies by the display density, e.g. 8dp on a density-2.0 screen gives 16px.
     */
    public static float getPxFromDip(float dip, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
        return px;
    }

    /**
     * amount is in hundredths; 123456 becomes 1234.56 and formats as "1 234,56 " plus the symbol,
     * using French grouping and comma. With at most two and at least zero fraction digits, 150
     * becomes "1,5" and 100000 becomes "1 000".
     */
    public static String amountToMoneyFormat(long amount, int currencyCode){
        DecimalFormatSymbols symbols = getFormatSymbols(LocalCurrency.getSymbolByCode(currencyCode));
        DecimalFormat decimalFormat = new DecimalFormat("###,###.## \u00A4",symbols);
        BigDecimal fractAmount = BigDecimal.valueOf(amount).divide(BigDecimal.valueOf(100), 2, RoundingMode.UP);
        return decimalFormat.format(fractAmount);
    }

    /**
     * French symbols give a comma decimal separator and a space-like grouping separator, which
     * both the money format and the input watcher rely on.
     */
    public static DecimalFormatSymbols getFormatSymbols(String currencySymbol){
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.FRENCH);
        symbols.setCurrencySymbol(currencySymbol);
        return symbols;
    }

    /**
     * Reformats the field after each edit into a grouped integer, an optional fraction and the
     * currency symbol. decLenChar caps the digits of the integer part; fractLenChar caps the
     * fraction including its leading comma, so 3 allows ",12".
     */
    public static TextWatcher getOnCurrencyTextChangedListener(final EditText input,
                                                         final int decLenChar,
                                                         final int fractLenChar,
                                                         final String currencySymbol,
                                                         OnEditTextChangedListener changedListener){

        return new TextWatcher() {
            private final DecimalFormatSymbols otherSymbols = getFormatSymbols(currencySymbol);
            // Keeps only the comma and the digits that follow it, dropping stray characters typed
            // after the fraction.
            final Pattern fracPattern = Pattern.compile(",\\d*");

            private String inString;
            private String fractString;
            private String outString;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // setText below would call this watcher again; detaching it for the rewrite
                // prevents endless recursion.
                input.removeTextChangedListener(this);
                try {
                    // Normalizes input back to bare digits: a typed period becomes the French
                    // decimal comma, and grouping separators, symbol and minus signs are removed
                    // so the integer part can be parsed.
                    inString = editable.toString()
                            .replaceAll("\\.", ",")
                            .replaceAll(String.valueOf(otherSymbols.getGroupingSeparator()), "")
                            .replace(otherSymbols.getCurrencySymbol(), "")
                            .replaceAll("-", "")
                            .trim();

                    int dotPos = inString.indexOf(otherSymbols.getDecimalSeparator());
                    if(dotPos>=0) {

                        fractString = inString.substring(dotPos);
                        // a lone separator leaves the integer part as zero
                        inString = inString.length()>1?inString.substring(0, dotPos):"0";

                    } else {
                        // With no decimal part, a digit typed past decLenChar is undone by
                        // dropping the last character, e.g. limit 3 turns "1234" into "123".
                        if(inString.length()>decLenChar) inString = new StringBuilder(inString).deleteCharAt(inString.length()-1).toString();
                        fractString="";
                    }

                    DecimalFormat decimalFormat = new DecimalFormat("###,###.## \u00A4; -###,###.## \u00A4",otherSymbols);
                    decimalFormat.setParseBigDecimal(true);
                    decimalFormat.setMaximumFractionDigits(0);
                    // Empty or over-long integer text throws NumberFormatException here, which
                    // clears the field in the catch block.
                    BigDecimal fractInString = BigDecimal.valueOf(Integer.parseInt(inString));

                    outString = decimalFormat.format(fractInString.intValue());

                    // True when the symbol is not at the start; with this pattern it follows the
                    // number after a space, e.g. "1 234 ¤".
                    boolean currSymIsOut = outString.indexOf(otherSymbols.getCurrencySymbol())!=0;

                    if(!fractString.isEmpty()){
                        fractString = fractString.length()>fractLenChar ? fractString.substring(0,fractLenChar) : fractString;
                        Matcher fracMatcher = fracPattern.matcher(fractString);
                        if(fracMatcher.find()) fractString = fractString.substring(fracMatcher.start(), fracMatcher.end());
                        if(currSymIsOut){
                            StringBuilder sb = new StringBuilder(outString);
                            int fracInsertPos = outString.indexOf(otherSymbols.getCurrencySymbol());
                            // Inserts the fraction before the space preceding the symbol: "1 234
                            // ¤" with ",5" becomes "1 234,5 ¤".
                            sb.insert(fracInsertPos-1, fractString);
                            outString = sb.toString();
                        } else {
                            outString +=fractString;
                        }
                    }

                    input.setText(outString);
                    // Places the cursor just before that space so typing continues at the end of
                    // the number rather than after the symbol.
                    int pos = currSymIsOut ? outString.indexOf(otherSymbols.getCurrencySymbol()) - 1 : outString.length();
                    input.setSelection(pos);
                } catch (NumberFormatException|StringIndexOutOfBoundsException e){
                    // Unparseable input resets the field to empty rather than leaving partly
                    // formatted text.
                    input.setText("");
                    outString = "";
                }

                // Reattached after every path, including the error path, so later edits are still
                // formatted; the listener then receives the final text.
                input.addTextChangedListener(this);
                if (changedListener != null) {
                    changedListener.OnEditTextChanged(input.getText().toString());
                }
            }
        };
    }

    /**
     * Each array entry must have the form "code:message"; splitting at the first colon only lets
     * messages contain colons. The default is inserted first, so an entry whose code is "default"
     * replaces it.
     */
    public static Map<String, String> getHostResponseMap(Context context) {
        String[] mapStr = context.getResources().getStringArray(R.array.host_responses);
        Map<String, String> resultMap = new HashMap<String, String>(mapStr.length);
        resultMap.put(DEFAULT_RESPONSE_KEY, context.getResources().getString(R.string.host_response_default));
        for (String str : mapStr) {
            String[] entry = str.split(":",2);
            resultMap.put(entry[0], entry[1]);
        }
        return resultMap;
    }

    public static Map<String, String> getHostResponseMap(){
        return getHostResponseMap(getUiContext());
    }

    public static boolean isDateReal(DateTime dateTime){
        // Treats anything after 1 January 2000 01:01 in the default zone as a real date; earlier
        // values count as unset or unsynchronized clock readings.
        return dateTime.isAfter(new DateTime(2000,1,1,1,1));
    }

    /**
     * Asks the system keyguard through the application instance whether a PIN, pattern, password
     * or similar lock is set.
     */
    public static boolean isDeviceLockSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) TophApp.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isDeviceSecure();
    }

    public static boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;
        else
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Milliseconds since the Unix epoch.
     */
    public static long getTimestamp() {
        return Instant.now().getMillis();
    }

    /**
     * Any exception from the settings lookup is logged and replaced by ID_ERROR.
     */
    public static String getIdSafe(Context context) {
        String id;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.e(TAG, "getIdSafe failed", e);
            id = ID_ERROR;
        }
        return id;
    }

    /**
     * A locale without a region yields an empty country string, not COUNTRY_ERROR; only a failed
     * locale lookup gives the marker.
     */
    public static String getCountrySafe(Context context) {
        String country;
        Locale locale = getLocaleSafe(context);
        if (locale == null) {
            country = COUNTRY_ERROR;
        } else {
            country = locale.getCountry();
        }
        return country;
    }

    public static String getLanguageSafe(Context context) {
        String language;
        Locale locale = getLocaleSafe(context);
        if (locale == null) {
            language = LANGUAGE_ERROR;
        } else {
            language = locale.getLanguage();
        }
        return language;
    }

    /**
     * From Android N the primary entry of the configuration's locale list is used, otherwise the
     * single legacy locale field; any exception gives null, which the callers above map to their
     * error markers.
     */
    public static Locale getLocaleSafe(Context context) {
        Locale locale;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
        } catch (Exception e) {
            Log.e(TAG, "getLanguageSafe failed", e);
            locale = null;
        }
        return locale;
    }

    /**
     * Null passes through as null; otherwise the whole array is masked.
     */
    public static byte[] getSafePrintChars(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        } else {
            return getSafePrintChars(byteArray, 0, byteArray.length);
        }
    }

    /**
     * startPos+length must not exceed the array length. The result has the input's full length;
     * bytes outside the range stay 0.
     */
    public static byte[] getSafePrintChars(byte[] byteArray, int startPos, int length) {
        if (byteArray == null) {
            return null;
        } else {
            if (byteArray.length < (startPos + length)) {
                throw new IllegalArgumentException("startPos(" + startPos + ")+length(" +
                        length + ") > byteArray.length(" + byteArray.length + ")");
            }
        }
        byte[] fixed = new byte[byteArray.length];
        final int endPos = startPos+length;
        for (int index = startPos; index < endPos; index++) {
            byte currentValue = byteArray[index];
            // Java bytes are signed, so values 128 to 255 are negative and fall under the first
            // test; together with 127 and control codes they all print as '.'.
            if (currentValue < 32 || currentValue >= 127) {
                currentValue = '.';
            }
            fixed[index] = currentValue;
        }
        return fixed;
    }
}

/*
 * Puts the text around an editor's selection into EditorInfo extras so a keyboard can read it. The
 * text of password-type fields is withheld, and text longer than 2048 chars is cut to a window
 * around the selection. setSurroundingText works out the window and the offsets relative to it.
 * putSurroundingText writes the text, selection head and selection end under fixed keys. On API 30
 * and later the work is handed to l0_2.f instead.
 */
package app.ixvenix;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import app.crashlytics.l0_2;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoHelper {
    public static final String[] EMPTY_STRINGS = new String[0];

    public static void putSurroundingText(EditorInfo editorInfo, CharSequence charSequence, int i10, int i11) {
        // A fresh EditorInfo may have null extras, so a bundle is made before writing.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        SpannableStringBuilder spannableStringBuilder = null;
        if (charSequence != null) {
            // The stored text is a SpannableStringBuilder copy of the input; a null input stores
            // null.
            spannableStringBuilder = new SpannableStringBuilder(charSequence);
        }
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", spannableStringBuilder);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i10);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i11);
    }

    public static void setSurroundingText(EditorInfo editorInfo, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 30) {
            // On API 30 and later nothing below runs.
            l0_2.f(editorInfo, charSequence);
            return;
        }
        // Throws NullPointerException for null text before any offsets are read.
        charSequence.getClass();
        if (Build.VERSION.SDK_INT >= 30) {
            l0_2.f(editorInfo, charSequence);
            return;
        }
        int i10 = editorInfo.initialSelStart;
        int i11 = editorInfo.initialSelEnd;
        // Start and end are put in order, e.g. initialSelStart 7 and initialSelEnd 3 give i12 3
        // and i13 7.
        int i12 = 0 + (i10 > i11 ? i11 : i10);
        int i13 = 0 + (i10 > i11 ? i10 : i11);
        int length = charSequence.length();
        // A negative start, such as an unset selection, or an end past the text stores empty text
        // with offsets 0 and 0.
        if ((i12 < 0) || (i13 > length)) {
            putSurroundingText(editorInfo, null, 0, 0);
            return;
        }
        // Password fields never expose their text.
        int i14 = editorInfo.inputType & 4095;
        // 4095 keeps the class and variation bits of inputType; 129, 225 and 18 are the text, web
        // and number password combinations.
        if ((i14 == 129) || (i14 == 225) || (i14 == 18)) {
            putSurroundingText(editorInfo, null, 0, 0);
            return;
        }
        // Text of up to 2048 chars is stored whole with its original offsets.
        if (charSequence.length() <= 2048) {
            putSurroundingText(editorInfo, charSequence, i12, i13);
            return;
        }
        // Longer text is cut down to 2048 chars around the selection, without splitting surrogate pairs.
        int i15 = i13 - i12;
        // A selection over 1024 chars is left out of the window (i15 becomes 0), so the budget
        // goes to the text around it.
        if (i15 > 1024) {
            i15 = 0;
        }
        int length2 = charSequence.length() - i13;
        int i16 = 2048 - i15;
        // min is how many chars after the selection are kept; the text before gets at most 80% of
        // the budget. E.g. length 5000 with selection 3000..3010: i15 10, i16 2038,
        // (int)(2038*0.8)=1630, min = min(1990, 408) = 408.
        int min = Math.min(length2, i16 - Math.min(i12, (int) (((double) i16) * 0.8d)));
        // Budget not used after the selection goes to the text before it; in the example min2 =
        // min(3000, 1630) = 1630 and i17 = 1370.
        int min2 = Math.min(i12, i16 - min);
        int i17 = i12 - min2;
        // The window must not start on the second half of a surrogate pair, so one char is dropped
        // from the front.
        if (Character.isLowSurrogate(charSequence.charAt(i17))) {
            i17++;
            min2--;
        }
        // Likewise a trailing first half of a pair is dropped from the end.
        if (Character.isHighSurrogate(charSequence.charAt((i13 + min) - 1))) {
            min--;
        }
        // With the selection left out, the text before and after is joined; otherwise one slice is
        // taken, 1370..3418 (2048 chars) in the example.
        charSequence = i15 != i13 - i12 ? TextUtils.concat(charSequence.subSequence(i17, i17 + min2), charSequence.subSequence(i13, min + i13)) : charSequence.subSequence(i17, (min2 + i15 + min) + i17);
        int i18 = 0 + min2;
        // Offsets are relative to the window, e.g. 1630 to 1640; a left-out selection becomes a
        // caret at min2.
        putSurroundingText(editorInfo, charSequence, i18, i15 + i18);
    }
}

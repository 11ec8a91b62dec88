/*
 * Keeps a phone field in the formatter's mask as the user types. beforeTextChanged records whether
 * the edit removes characters. afterTextChanged then restores the "+375 " prefix on deletion, or
 * reformats the whole text on insertion. The watcher's own setText calls re-enter it, and
 * ignoreNext makes exactly one such callback pair skip.
 */
package com.obmeto.toph.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;

public final class PhoneNumberWatcher implements TextWatcher {

    public final SecureValueStore formatter;
    public final EditText editText;

    public boolean backspacing = false;
    public boolean ignoreNext = false;

    public PhoneNumberWatcher(@NonNull SecureValueStore formatter,
                              @NonNull TextInputEditText editText) {
        this.formatter = formatter;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (ignoreNext) {
            return;
        }

        // A backspace replaces one character with none (count 1, after 0), so it counts as
        // deleting.
        backspacing = after < count;

        Log.d("com.obmeto.toph.utils.h", "beforeTextChanged: backspacing: " + backspacing
                + " start: " + start + " count: " + count + " after: " + after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (ignoreNext) {
            ignoreNext = false;
            return;
        }

        final String content = s.toString();

        // Deletions leave the text alone unless the prefix itself was damaged, so the user can
        // erase digits without the mask adding literals back.
        if (backspacing) {
            formatter.wipe();
            if (!content.contains("+375 ")) {
                formatter.wipe();
                ignoreNext = true;
                editText.setText("+375 ");
                editText.setSelection("+375 ".length());
            }
        } else {
            // Insertions are stripped and laid out again through the mask, and the caret goes to
            // the end.
            final String encrypted = formatter.encryptValue(content);
            @SuppressWarnings("unchecked") final String formatted = formatter.decryptValue(encrypted);
            ignoreNext = true;
            editText.setText(formatted);
            editText.setSelection(formatted.length());
        }
    }
}

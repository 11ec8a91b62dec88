/*
 * Rewrites an EditText as the user types. A deletion only restores the mandatory prefix if it was
 * removed; any other edit is unformatted, reformatted and set back with the cursor at the end.
 */
package com.obmeto.toph.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

public class PhoneNumberFormatter implements TextWatcher {

    private static final String TAG = PhoneNumberFormatter.class.getName();

    private boolean userBackspacing = false;
    /**
     * setText on the same field calls this watcher again. selfEdit is set before that call, so the
     * nested afterTextChanged only clears it instead of formatting again, and beforeTextChanged
     * leaves userBackspacing as it was.
     */
    private boolean selfEdit = false;

    private PhoneNumberFormat phoneNumberFormat;
    private EditText editText;

    private PhoneNumberFormatter() {
    }

    public PhoneNumberFormatter(PhoneNumberFormat phoneNumberFormat, EditText editText) {
        this.phoneNumberFormat = phoneNumberFormat;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!selfEdit) {
            // Fewer new characters than replaced ones means a deletion; one backspace gives count
            // 1 and after 0.
            userBackspacing = after < count;
            Log.d(TAG, "beforeTextChanged: backspacing: " + userBackspacing + " start: " + start + " count: " + count + " after: " + after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (!selfEdit) {
            String newText = s.toString();
            if (userBackspacing) {
                // With RussiaNumberFormat, deleting "+375 " down to "+375" loses the mandatory
                // prefix, so the field is reset to "+375 ".
                if (!newText.contains(this.phoneNumberFormat.getMandatory())) {
                    String text = this.phoneNumberFormat.getMandatory();
                    selfEdit = true;
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            } else {
                String unformatted = this.phoneNumberFormat.unformat(newText);
                String formatted = this.phoneNumberFormat.format(unformatted);
                selfEdit = true;
                editText.setText(formatted);
                editText.setSelection(formatted.length());
            }
        } else {
            selfEdit = false;
        }
    }
}

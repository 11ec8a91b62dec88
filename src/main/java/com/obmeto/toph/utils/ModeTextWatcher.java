/*
 * Keeps one text per payment mode in a shared singleton. onTextChanged stores the field's text in
 * the slot chosen by PaymentTypeMapper.ordinal(mode), and currentText reads that same slot back,
 * with ordinals 2 and 3 sharing tertiaryText. setMode switches the mode and, for modes 1 and 2,
 * clears the other slots.
 */
package com.obmeto.toph.utils;

import android.text.Editable;
import android.text.TextWatcher;

import mapping.PaymentTypeMapper;

public final class ModeTextWatcher implements TextWatcher {

    public static final ModeTextWatcher INSTANCE = new ModeTextWatcher();

    // Modes are 1-based; 0 is not a valid mode
    public int mode = 1;
    public String primaryText = "";
    public String secondaryText = "";
    public String tertiaryText = "";

    public String currentText() {
        // Any other ordinal yields "".
        switch (PaymentTypeMapper.ordinal(mode)) {
            case 0:
                return primaryText;
            case 1:
                return secondaryText;
            case 2:
            case 3:
                return tertiaryText;
            default:
                return "";
        }
    }

    public void setMode(int mode) {
        if (mode == 0) {
            // throw null raises a NullPointerException, so mode 0 is rejected before any text is
            // cleared.
            throw null;
        }
        // Mode 1 keeps primaryText and mode 2 keeps secondaryText, clearing the rest; other modes
        // clear nothing. This switch uses mode - 1, not PaymentTypeMapper.ordinal.
        switch (mode - 1) {
            case 1:
                primaryText = "";
                tertiaryText = "";
                break;
            case 0:
                secondaryText = "";
                tertiaryText = "";
                break;
        }
        this.mode = mode;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (PaymentTypeMapper.ordinal(mode)) {
            case 0:
                primaryText = s.toString();
                break;
            case 1:
                secondaryText = s.toString();
                break;
            case 2:
            case 3:
                tertiaryText = s.toString();
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

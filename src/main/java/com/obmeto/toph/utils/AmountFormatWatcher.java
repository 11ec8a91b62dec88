/*
 * Reformats an EditText's content as a currency amount after every edit. afterTextChanged cleans
 * the raw text into an integer part and a decimal part, then formats the integer with grouping and
 * the currency symbol. It then re-inserts up to two decimal digits and moves the cursor next to
 * them. The watcher detaches itself while it rewrites the text and reattaches afterwards, then
 * passes the resulting text to the optional consumer. The last cleaned and formatted values stay
 * in the public fields.
 */
package com.obmeto.toph.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;


import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.util.Consumer;

public final class AmountFormatWatcher implements TextWatcher {

    public final EditText editText;
    public final DecimalFormatSymbols symbols;
    public final int maxIntegerDigits;
    public final int maxDecimalDigits;
    public final Pattern decimalPattern;
    public final Consumer<String> errorHolder;

    public String formatted;
    public String digits;
    public String decimals;

    public AmountFormatWatcher(final EditText editText, Consumer<String> errorHolder,
                               final String currencySymbol) {
        this.editText = editText;
        // The integer limit applies only to input without a decimal separator; the decimal limit
        // counts the separator itself, so it allows two fraction digits.
        this.maxIntegerDigits = 6;
        this.maxDecimalDigits = 3;
        this.errorHolder = errorHolder;
        this.symbols = AppUtils.createCurrencySymbols(currencySymbol);
        this.decimalPattern = Pattern.compile(",\\d*");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {
        // Without this, setText below would call afterTextChanged again recursively.
        editText.removeTextChangedListener(this);

        try {
            // Periods become commas, and grouping separators, the currency symbol and minus signs
            // are removed, so "-1.234,5 ¤"-style input reduces to bare digits and a separator.
            String withoutCommas = s.toString().replaceAll("\\.", ",");
            digits = withoutCommas
                    .replaceAll(String.valueOf(symbols.getGroupingSeparator()), "")
                    .replace(symbols.getCurrencySymbol(), "")
                    .replaceAll("-", "").trim();
            int separatorIndex = digits.indexOf(symbols.getDecimalSeparator());
            if (separatorIndex >= 0) {
                decimals = digits.substring(separatorIndex);
                // A lone separator gives the integer part "0".
                digits = digits.length() > 1 ? digits.substring(0, separatorIndex) : "0";
            } else if (digits.length() > maxIntegerDigits) {
                final StringBuilder newDigits = new StringBuilder(digits);
                // Only the last character is dropped, so a 7-digit entry like "1234567" becomes
                // "123456".
                digits = newDigits.deleteCharAt(digits.length() - 1).toString();
                decimals = "";
            } else {
                decimals = "";
            }

            DecimalFormat formatter = new DecimalFormat("###,###.## ¤; -###,###.## ¤", symbols);
            formatter.setParseBigDecimal(true);
            formatter.setMaximumFractionDigits(0);

            // Empty or over-long integer parts make parseInt throw, which the catch below turns
            // into a cleared field.
            formatted = formatter.format(BigDecimal.valueOf(Integer.parseInt(digits)).intValue());

            boolean hasSymbol = formatted.indexOf(symbols.getCurrencySymbol()) != 0;
            if (!decimals.isEmpty()) {
                // Keeping three characters of, for example, ",567" yields ",56".
                final String decimalPart = decimals.length() > maxDecimalDigits
                        ? decimals.substring(0, maxDecimalDigits)
                        : decimals;
                decimals = decimalPart;
                final Matcher decimalMatcher = decimalPattern.matcher(decimalPart);

                // Only the comma and the digits right after it are kept.
                if (decimalMatcher.find()) {
                    decimals = decimals.substring(decimalMatcher.start(), decimalMatcher.end());
                }
                if (hasSymbol) {
                    // The decimals go in front of the character just before the symbol, the space
                    // in the pattern.
                    formatted = new StringBuilder(formatted)
                            .insert(formatted.indexOf(symbols.getCurrencySymbol()) - 1, decimals)
                            .toString();
                } else {
                    formatted = formatted + decimals;
                }
            }
            editText.setText(formatted);
            editText.setSelection(hasSymbol
                    ? formatted.indexOf(symbols.getCurrencySymbol()) - 1
                    : formatted.length());
        } catch (NumberFormatException | StringIndexOutOfBoundsException ignore) {
            // Typically reached when everything was deleted and parseInt gets "".
            editText.setText("");
            formatted = "";
        }
        editText.addTextChangedListener(this);

        // Runs after reattaching and reports the final text, or "" after a failure.
        if (errorHolder != null) {
            final String value = editText.getText().toString();
            errorHolder.accept(value);
        }
    }
}

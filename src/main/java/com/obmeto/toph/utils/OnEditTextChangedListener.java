/*
 * Callback that receives the current text of an edit field as a String.
 */
package com.obmeto.toph.utils;

public interface OnEditTextChangedListener {
    void OnEditTextChanged(String text);
}

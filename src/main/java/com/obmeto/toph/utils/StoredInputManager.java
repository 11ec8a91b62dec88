/*
 * Keeps the last text typed into sign-in fields across screens. One shared TextWatcher copies
 * every change into an email, phone or one-time-code slot picked by the current mode, and
 * getSavedInput reads the same slot back. Each change lands in whichever slot the mode names at
 * that moment, so set the mode before the field is edited.
 */
package com.obmeto.toph.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class StoredInputManager implements TextWatcher {
    /**
     * Created eagerly and shared by every caller, so saved text is not tied to the screen that
     * attached the watcher.
     */
    private static StoredInputManager watcher = new StoredInputManager();
    public enum Mode {
        EMAIL, PHONE, OTP_EMAIL, OTP_PHONE
    }

    private Mode mode = Mode.EMAIL;
    private String savedEmailInput = "";
    private String savedPhoneInput = "";
    private String savedOtpInput = "";

    private StoredInputManager() {

    }

    public static StoredInputManager getInstance() {
        return watcher;
    }

    /**
     * Choosing EMAIL drops the phone and code text, and PHONE drops the email and code text. The
     * two OTP modes clear nothing, so the address or number typed before the code step is kept.
     */
    public void setMode(Mode mode) {
        switch (mode) {
            case EMAIL: {
                savedPhoneInput = "";
                savedOtpInput = "";
                break;
            }
            case PHONE: {
                savedEmailInput = "";
                savedOtpInput = "";
                break;
            }
        }
        this.mode = mode;
    }

    public String getSavedInput() {
        switch (mode) {
            case EMAIL: {
                return savedEmailInput;
            }
            case PHONE: {
                return savedPhoneInput;
            }
            // Both OTP modes read and write the same single slot.
            case OTP_EMAIL:
            case OTP_PHONE: {
                return savedOtpInput;
            }
        }
        return "";
    }

    public void clearInput() {
        savedEmailInput = "";
        savedPhoneInput = "";
        savedOtpInput = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the whole current text rather than the changed span, so the slot matches the
        // field after each change.
        switch (mode) {
            case EMAIL: {
                savedEmailInput = s.toString();
                break;
            }
            case PHONE: {
                savedPhoneInput = s.toString();
                break;
            }
            case OTP_EMAIL:
            case OTP_PHONE: {
                savedOtpInput = s.toString();
                break;
            }
        }
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

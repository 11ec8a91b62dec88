/*
 * Watches a one-time-code field and notifies the listener of the full code at maximum length, of
 * the first character once when enabled, and of readiness changes. afterTextChanged cuts longer
 * input back to the maximum.
 */
package com.obmeto.toph.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class OtpTextWatcher implements TextWatcher {

    private int otpLengthMin;
    private int otpLengthMax;
    private boolean otpReady;
    private boolean enableFirst;
    private OnOtpTextListener listener;
    private boolean overLen;

    public void enableFirstListener(boolean flag) {
        this.enableFirst = flag;
    }

    public OtpTextWatcher(int otpLengthMin, int otpLengthMax, OnOtpTextListener listener) {
        this.otpLengthMin = otpLengthMin;
        this.otpLengthMax = otpLengthMax;
        this.listener = listener;
    }

    public boolean isValid(String otp) {
        return otp.length() >= otpLengthMin && otp.length() <= otpLengthMax;
    }

    @Override
    public void onTextChanged(CharSequence otp, int start, int before, int count) {
        // When afterTextChanged truncates, the Editable change calls this again at maximum length
        // while overLen is true, so OnOtpText is skipped; the nested afterTextChanged then resets
        // overLen.
        if(otp.length() == otpLengthMax && !overLen) {
            if(listener != null) {
                listener.OnOtpText(otp.toString());
            }
            overLen = false;
        }
        // enableFirst is cleared after it fires, so OnOtpFirst fires once per
        // enableFirstListener(true).
        if(otp.length() == 1 && enableFirst) {
            if(listener != null) {
                listener.OnOtpFirst();
            }
            enableFirst = false;
        }
        // otpReady remembers the last reported state, so OnOtpReady fires only on a change. A
        // length equal to the maximum reports false here, while isValid accepts it.
        if (otp.length() >= otpLengthMin && otp.length() < otpLengthMax) {
            if (listener != null && !otpReady) {
                otpReady = true;
                listener.OnOtpReady(true);
            }
        } else {
            if (listener != null && otpReady) {
                otpReady = false;
                listener.OnOtpReady(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable otp) {
        if(otp.length() > otpLengthMax) {
            overLen = true;
            otp.delete(otpLengthMax, otp.length());
        } else {
            overLen = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence otp, int start, int count, int after) {
    }

    public void setOtpReady(boolean otpReady) {
        this.otpReady = otpReady;
    }

    public interface OnOtpTextListener {
        void OnOtpReady(boolean isReady);
        void OnOtpText(String otpCode);
        void OnOtpFirst();
    }
}

package com.obmeto.toph.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.obmeto.toph.security.AppCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.Formatter;
import java.util.concurrent.TimeUnit;

import ru.melrano.taponphone.R;

/**
 * Pin text view
 */
public class PinTextView extends AppCompatTextView {

    /**
     * Initial pin count
     */

    public static final int INITIAL_PIN_COUNT = 0;

    public int   inputMode;
    public int enteredCount;
    /**
     * The Pin state.
     */
    public AppCode pinState;

    /**
     * The Disposable.
     */
    public Disposable disposable;

    /**
     * Instantiates a new Pin text view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public PinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enteredCount = INITIAL_PIN_COUNT;
        pinState = null;
        inputMode = 1;
        refreshDisplay();
    }

    /**
     * Adds a digit to the pin.
     *
     * @param key the key
     * @return the number of entered digits, or 0 if the pin is already full
     */
    public int addDigit(final char key) {
        // PIN length is capped at five. Further digits are dropped and 0 is returned.
        if (enteredCount < 5) {
            enteredCount += 1;
            // pinState is null after construction and must be set before the first digit arrives.
            pinState.addChar(key);
            refreshDisplay();
            return enteredCount;
        }
        return 0;
    }

    /**
     * Starts a new pin stored in the given app code.
     */
    public void init(AppCode appCode) {
        pinState = appCode;
        enteredCount = INITIAL_PIN_COUNT;
        pinState.clearPin();
        refreshDisplay();
    }

    public int add(final char key) {
        return addDigit(key);
    }

    /**
     * Clears the whole pin, since the stored pin cannot lose single digits.
     */
    public void delete() {
        if (enteredCount > 0) {
            enteredCount = INITIAL_PIN_COUNT;
            pinState.clearPin();
        }
        refreshDisplay();
    }

    public boolean isPinLengthCorrect() {
        return enteredCount == 5;
    }

    /**
     * While input waits for the server, the bullets fill one by one every 200 ms.
     */
    public void startAnimation() {
        stopAnimation();
        final int count = enteredCount;
        disposable = Observable.interval(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    enteredCount = (int) (tick % 5) + 1;
                    refreshDisplay();
                    enteredCount = count;
                });
    }

    public void stopAnimation() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        refreshDisplay();
    }

    /**
     * Refresh display
     */
    public void refreshDisplay() {
        int letters = enteredCount;
        final StringBuilder pinText = new StringBuilder();
        // At least five bullets are drawn and the first enteredCount are filled. With enteredCount
        // 2, two are filled and three empty, separated by four tabs.
        for (int i = 0; i < (enteredCount < 5 ? 5 : enteredCount); i++) {
            if (i > 0) {
                pinText.append("\t\t\t\t");
            }

            try (Formatter f = new Formatter()) {
                pinText.append(f.format("<font color=%s>\u2022</font>",
                                        (letters > 0 ? ResourcesCompat.getColor(getResources(), R.color.bullet_filled_color, null) : ResourcesCompat.getColor(getResources(), R.color.bullet_empty_color, null))));
            }
            letters--;
        }
        setText(Html.fromHtml(pinText.toString()));
    }

    /**
     * Resets the entered count and returns the hash of the entered pin
     *
     * @return byte [ ]
     */
    public byte[] getHash() {
        // The count resets, but the display is not refreshed here.
        enteredCount = 0;
        return pinState.makeHash();
    }

}

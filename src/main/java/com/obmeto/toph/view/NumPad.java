package com.obmeto.toph.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.melrano.taponphone.R;

/**
 * Num pad with touch response
 */
public class NumPad extends LinearLayout {

    /**
     * The listener that receives the click callbacks.
     */
    public NumPadButtonsClickListener clickListener;

    /**
     * The Key digit.
     */
    public final LinearLayout[]       digitKeys = new LinearLayout[10];

    /**
     * The Exit button.
     */
    public TextView exitButton;

    /**
     * The Del button.
     */
    public ImageButton delButton;

    /**
     * The Vibrator.
     */
    public final Vibrator vibrator;

    public boolean enabled = true;

    /**
     * Sets the Screen that receives the responses from button presses
     * @param dcbl the listener
     * @see NumPadButtonsClickListener
     */
    public void setNumPadButtonsClickListener(NumPadButtonsClickListener dcbl) {
        clickListener = dcbl;
    }

    /**
     * Sets the visibility of the delete button
     * @param visible boolean
     */
    public void setDelVisibility(boolean visible) {
        delButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sets the visibility of the exit button
     * @param visible boolean
     */
    public void setExitVisibility(boolean visible) {
        exitButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Screen that receives the result of button presses and acts on it
     */
    public interface NumPadButtonsClickListener {

        /**
         * Callback that acts when a digit is added
         * @param digit the label of the pressed key, one digit
         */
        void onDigitPressed(String digit);

        /**
         * Callback that acts when a delete button is pressed
         */
        void onDelPressed();

        /**
         * Callback that acts when the exit button is pressed
         */
        void onExitPressed();
    }

    /**
     * Constructor of NumPad
     * @param context Context
     * @param attrs AttributeSet
     */
    public NumPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        // There is no vibrator in the layout editor. Touch listeners are not attached there, so
        // this null is never used.
        vibrator = (isInEditMode()) ? null : (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        inflate(context, R.layout.numpad, this);
        delButton = findViewById(R.id.key_del);
        exitButton = findViewById(R.id.key_exit);

            digitKeys[0] = findViewById(R.id.key_0);
            digitKeys[1] = findViewById(R.id.key_1);
            digitKeys[2] = findViewById(R.id.key_2);
            digitKeys[3] = findViewById(R.id.key_3);
            digitKeys[4] = findViewById(R.id.key_4);
            digitKeys[5] = findViewById(R.id.key_5);
            digitKeys[6] = findViewById(R.id.key_6);
            digitKeys[7] = findViewById(R.id.key_7);
            digitKeys[8] = findViewById(R.id.key_8);
            digitKeys[9] = findViewById(R.id.key_9);
            // Listeners are attached only at runtime, which keeps the editor preview inert.
            if (!isInEditMode()) {
                for (int i = 0; i < 10; i++) {
                    digitKeys[i].setOnTouchListener(touchListener);
                }
                exitButton.setOnTouchListener(touchListener);
                delButton.setOnTouchListener(touchListener);
            }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (LinearLayout digit : digitKeys) {
            // Each digit key must hold its TextView as first child. It is cast here and in the
            // touch listener.
            TextView digitText = (TextView) digit.getChildAt(0);
            digitText.setEnabled(enabled);
        }
        exitButton.setEnabled(enabled);
        delButton.setEnabled(enabled);
        // The touch listener reads this field before every callback, including the delayed exit
        // callback.
        this.enabled = enabled;
    }
    @SuppressLint("ClickableViewAccessibility")
    public final OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(final View view, final MotionEvent event) {
            if (isInEditMode()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A 50 ms vibration fires on press. Callbacks fire only on release.
                vibrator.vibrate(50);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (view == exitButton) {
                    // Exit is delivered 100 ms after release. The listener and enabled are checked
                    // when it runs, not at touch time.
                    postDelayed(() -> {
                        if (clickListener != null && enabled) {
                            clickListener.onExitPressed();
                        }
                    }, 100);
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
                if (view == delButton) {
                    if (clickListener != null && enabled) {
                        clickListener.onDelPressed();
                    } else {
                        Log.d("com.obmeto.toph.view.NumPad", "Empty NumPadButtonsClickListener");
                    }
                    return false;
                }
                // Any view other than exit or delete is treated as a digit key. The digit is its
                // label.
                TextView digitTextview = (TextView) ((LinearLayout) view).getChildAt(0);
                String digitText = digitTextview.getText().toString();
                if (clickListener != null && enabled) {
                    clickListener.onDigitPressed(digitText);
                } else {
                    Log.d("com.obmeto.toph.view.NumPad", "Empty NumPadButtonsClickListener");
                }
            }

            return false;
        }
    };
}

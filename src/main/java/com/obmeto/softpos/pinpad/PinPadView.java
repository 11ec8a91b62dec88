/*
 * Shows a PIN keypad as a single image and turns taps on it into PIN input. The view builds a
 * PinPadManagerImpl with a callback through which the manager swaps the placeholder drawable for
 * the drawn pad, fades the view on press and on completion, and passes each stage to the
 * OnPinPadViewStateListener. Layout passes give the manager the drawable area and ask the action
 * listener for a new pad. A tap with action code 1 is matched against each key's four-corner
 * polygon: digits go into the manager's byte buffer and redraw the pad, while the other key types
 * end entry with OK, cancel or a request for a new pad.
 */
package com.obmeto.softpos.pinpad;

import app.pinpad.PinPadVisibilityAnimator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.obmeto.toph.pinpad.internal.OnPinViewProcessListener;
import com.obmeto.toph.pinpad.internal.PinPadManagerImpl;
import com.obmeto.toph.pinpad.internal.utils.Polygon;
import com.obmeto.toph.pinpad.internal.views.PinViewInfo;

import java.util.ArrayList;
import java.util.Iterator;

import ru.melrano.taponphone.R;


/**
 * Инкапсулирует логику пинпада
 */
public class PinPadView extends AppCompatImageView {

    /**
     * These are boxed, and animateAlpha takes primitive floats, so callers unbox them. Full
     * opacity is shown while a key is held, half after release or completion.
     */
    public static final Float ALPHA_FULL = 1.0F;
    public static final Float ALPHA_HALF = 0.5F;

    /**
     * Receives the prepare, ready and done notifications; it may be null, and every call site
     * checks it first.
     */
    public OnPinPadViewStateListener stateListener;
    public PinPadManagerImpl controller;

    public PinPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Handed to the manager, which uses it to change this view's image and opacity and to
        // reach stateListener.
        OnPinViewProcessListener callback = new OnPinViewProcessListener() {
            @Override
            public void onPinViewProcessPrepare() {
                setImageResource(R.drawable.toph_ic_pinpad);
                if (stateListener != null) {
                    stateListener.onPinPadViewStatePrepare();
                }
            }

            @Override
            public void onPinViewProcessImageBitmap(Bitmap bitmap) {
                // The drawn pad replaces the placeholder image; the state listener hides its
                // progress views.
                setImageBitmap(bitmap);
                if (stateListener != null) {
                    stateListener.onPinPadViewStateReady();
                }
            }

            @Override
            public void onPinViewProcessError(String error_message) {
                // The pad is an image: it has no place for error text.
            }

            @Override
            public void onPinViewProcessDone() {
                // Completion puts the placeholder back in place of the drawn key layout, then
                // fades to half opacity.
                setImageResource(R.drawable.toph_ic_pinpad);
                animateAlpha(PinPadView.this, ALPHA_FULL, ALPHA_HALF, false);
                if (stateListener != null) {
                    stateListener.onPinPadViewStateDone();
                }
            }

            @Override
            public void onPinViewProcessPressed(boolean pressed) {
                // Pressing fades from half to full opacity. Releasing fades back from full to half
                // and passes true to the visibility listener, the only call in this view that
                // does.
                if (pressed) {
                    animateAlpha(PinPadView.this, ALPHA_HALF, ALPHA_FULL, false);
                } else {
                    animateAlpha(PinPadView.this, ALPHA_FULL, ALPHA_HALF, true);
                }
            }
        };
        // onLayout and onTouchEvent read the manager's size fields, buffer and listeners, so it
        // must exist before the first layout.
        controller = new PinPadManagerImpl(context, callback);
        setImageResource(R.drawable.toph_ic_pinpad);
        OnPinPadViewStateListener listener = stateListener;
        if (listener != null) {
            listener.onPinPadViewStatePrepare();
        }
    }

    /**
     * Animates the view's alpha property between the two values over 300 ms, with
     * PinPadVisibilityAnimator, given the view and the flag, as the animation's listener.
     */
    public static void animateAlpha(PinPadView view, float startAlpha, float endAlpha, boolean enabled) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{startAlpha, endAlpha});

        alphaAnimator.setDuration(300);
        alphaAnimator.addListener(new PinPadVisibilityAnimator(view, enabled));
        alphaAnimator.start();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are pushed only when the bounds changed. Example: measured 1080×1400 with 40 px
        // top padding gives width 1080, paddingTop 40 and height 1360, so the keys are drawn below
        // the padding.
        if (changed) {
            PinPadManagerImpl controller = this.controller;
            if (controller != null) {
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();
                int paddingTop = getPaddingTop();
                controller.width = measuredWidth;
                controller.paddingTop = paddingTop;
                controller.height = measuredHeight - paddingTop;
                // A layout change restores the keypad image, has the state listener show its
                // progress views and asks the action listener for a new pad, so any partly entered
                // PIN is cleared.
                OnPinViewProcessListener callback = controller.pinViewProcessListener;
                if (callback != null) {
                    PinPadView view = this;
                    view.setImageResource(R.drawable.toph_ic_pinpad);
                    OnPinPadViewStateListener listener = view.stateListener;
                    if (listener != null) {
                        listener.onPinPadViewStatePrepare();
                    }
                }
                OnPinPadActionListener completionListener = controller.pinPadActionListener;
                if (completionListener != null) {
                    completionListener.onPinPadReadyToGenerate();
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only events with action code 1 go through key lookup; every event, matched or not, still
        // ends in the superclass handler.
        if (action == 1) {
            PinPadManagerImpl controller = this.controller;
            if (controller != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // While buttonPressed is set, taps are ignored; the OK, cancel and type-3 keys set
                // it.
                if (!controller.buttonPressed) {
                    Iterator<PinViewInfo> iterator = controller.pinViewInfo.iterator();
                    PinViewInfo key;
                    int inside;
                    // Walks the keys in order and stops at the first whose polygon contains the
                    // point. If the manager has no action listener, no key is ever accepted: the
                    // loop runs past the last key and returns the superclass result.
                    do {
                        if (!iterator.hasNext()) {
                            return super.onTouchEvent(event);
                        }
                        key = iterator.next();
                        Polygon area = key.polygon;
                        // Ray casting over the four corners of the key area
                        inside = 0;
                        // Each pair (previous, current) is one edge, starting with the closing
                        // edge from corner 3 to corner 0; only corners 0 to 3 are read.
                        int previous = 3;
                        for (int current = 0; current < 4; current++) {
                            int[] ys = area.yPoints;
                            int currentY = ys[current];
                            int currentAbove = currentY > y ? 1 : 0;
                            int previousY = ys[previous];
                            // An edge counts only when its ends lie on opposite sides of y, which
                            // also keeps previousY − currentY non-zero in the division below.
                            if (currentAbove != (previousY > y ? 1 : 0)) {
                                int[] xs = area.xPoints;
                                int previousX = xs[previous];
                                int currentX = xs[current];
                                // The crossing x is computed in integer arithmetic, so it is
                                // truncated. Example: square (0,0),(10,0),(10,10),(0,10) and tap
                                // (5,5): edge 3→0 crosses at x 0, which is not right of 5; edge
                                // 1→2 crosses at x 10, and 5 < 10 flips inside to 1; edges 0→1 and
                                // 2→3 are skipped, so the tap is inside.
                                if (x < (y - currentY) * (previousX - currentX) / (previousY - currentY) + currentX) {
                                    inside ^= 1;
                                }
                            }
                            previous = current;
                        }
                    } while (inside == 0 || controller.pinPadActionListener == null);
                    // The pressed feedback and the 50 ms vibration happen for every accepted key,
                    // before its type is examined.
                    controller.pinViewProcessPressed();
                    if (!controller.doNotVibrateAfterPinPressed) {
                        controller.vibratorService.vibrate(50L);
                    }
                    // Branches by ordinal: 0 is a digit, 1 hands the buffer to the OK handler, 2
                    // calls the cancel handler and 3 asks for a new pad. Any other ordinal gets
                    // only the feedback above.
                    int type = key.getActionType().ordinal();
                    ArrayList<byte[]> enteredDigits = controller.pinBuffer;
                    if (type != 0) {
                        OnPinViewProcessListener callback = controller.pinViewProcessListener;
                        if (type != 1) {
                            if (type != 2) {
                                if (type == 3) {
                                    // Blocks further taps and shows the placeholder before the
                                    // action listener is asked to generate a new pad.
                                    controller.buttonPressed = true;
                                    if (callback != null) {
                                        PinPadView view = this;
                                        view.setImageResource(R.drawable.toph_ic_pinpad);
                                        OnPinPadViewStateListener listener = view.stateListener;
                                        if (listener != null) {
                                            listener.onPinPadViewStatePrepare();
                                        }
                                    }
                                    controller.pinPadActionListener.onPinPadReadyToGenerate();
                                }
                            } else {
                                controller.buttonPressed = true;
                                controller.pinPadActionListener.onPinPadCancelButton();
                            }
                        } else {
                            controller.buttonPressed = true;
                            OnPinPadActionListener completionListener = controller.pinPadActionListener;
                            // The buffer is copied into an array in entry order, one byte array
                            // per digit key, so the listener gets every digit entered since the
                            // buffer was last emptied; this view never empties it.
                            byte[][] pinBlocks = (byte[][]) enteredDigits.toArray(new byte[0][]);
                            completionListener.onPinPadOkButton(pinBlocks);
                            // After OK the view resets the same way onPinViewProcessDone does, but
                            // directly.
                            if (callback != null) {
                                PinPadView view = this;
                                view.setImageResource(R.drawable.toph_ic_pinpad);
                                animateAlpha(view, ALPHA_FULL, PinPadView.ALPHA_HALF, false);
                                OnPinPadViewStateListener listener = view.stateListener;
                                if (listener != null) {
                                    listener.onPinPadViewStateDone();
                                }
                            }
                        }
                    } else {
                        // A digit appends its key bytes, and the pad is then redrawn from a
                        // freshly generated set of buttons.
                        enteredDigits.add(key.getKey());
                        controller.generateBitmap(controller.pinButtonsGenerator.generatePinButtons());
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Returns the manager built in the constructor, typed as PinPadManager.
     */
    public PinPadManager getPinPadManager() {
        return controller;
    }

    public void setOnPinPadViewStateListener(OnPinPadViewStateListener stateListener) {
        this.stateListener = stateListener;
    }
}

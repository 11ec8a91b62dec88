/*
 * Renders a PIN pad layout off-screen into a bitmap, records where each button was drawn, and
 * turns taps on that bitmap into digit, OK, cancel and back actions. The host first calls
 * onPinViewReady with the view size, which notifies the action listener. The listener is then
 * expected to call generatePinPad, which clears the entered keys and draws a fresh pad. Each tap
 * is matched against the stored button areas; digit taps append a key and redraw the pad, while
 * OK, cancel and back set a latch that ignores further taps until generatePinPad runs again.
 * Progress is reported through OnPinViewProcessListener callbacks, and every call to it checks
 * that the listener is not null.
 */
package com.obmeto.toph.pinpad.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obmeto.softpos.pinpad.OnPinPadActionListener;
import com.obmeto.softpos.pinpad.PinPadManager;
import com.obmeto.softpos.pinpad.R;
import com.obmeto.toph.pinpad.internal.button.PinButton;
import com.obmeto.toph.pinpad.internal.style.PinImageStyle;
import com.obmeto.toph.pinpad.internal.style.PinStyleBuilder;
import com.obmeto.toph.pinpad.internal.style.PinTextStyle;
import com.obmeto.toph.pinpad.internal.utils.ImprovedBulletSpan;
import com.obmeto.toph.pinpad.internal.utils.Utils;
import com.obmeto.toph.pinpad.internal.views.PadContainerView;
import com.obmeto.toph.pinpad.internal.views.PinButtonView;
import com.obmeto.toph.pinpad.internal.views.PinViewInfo;

import java.util.ArrayList;

/**
 * A class used to manage the pin pad
 * <p>
 * Implements the {@link PinPadManager}
 */
public class PinPadManagerImpl implements PinPadManager {

    // region Members
    private static final int VIBRATE_MILLISECONDS = 50;
    /**
     * Inflater taken from the constructor's context; every rendering of the pad uses it.
     */
    private final LayoutInflater inflater;
    /**
     * Hit areas of the buttons from the most recent successful generateBitmap, in the same order
     * as the buttons passed in; onPinViewClick searches this list.
     */
    public final ArrayList<PinViewInfo> pinViewInfo = new ArrayList<>();
    public final PinButtonsGenerator pinButtonsGenerator = new PinButtonsGenerator();
    public final OnPinViewProcessListener pinViewProcessListener;
    public final Vibrator vibratorService;
    /**
     * The height stored here excludes paddingTop, so it is the height of the rendered bitmap, not
     * of the host view.
     */
    public int width, height, paddingTop;
    public OnPinPadActionListener pinPadActionListener;
    /**
     * Passed to the generator on each generatePinPad call; it is false until
     * doNotChangePinPadAfterUpdate sets it.
     */
    private boolean doNotChangeAfterUpdate = false;
    /**
     * Starts true, so taps do not vibrate unless the flag is turned off through
     * doNotVibrateAfterPinPressed.
     */
    public boolean doNotVibrateAfterPinPressed = true;
    /**
     * Latch set by OK, cancel and back; while true, onPinViewClick ignores every tap. Only
     * generatePinPad clears it.
     */
    public boolean buttonPressed;
    /**
     * Keys of the digit buttons tapped since the last generatePinPad, in tap order; its size
     * drives how many bullets are drawn.
     */
    public final ArrayList<byte[]> pinBuffer = new ArrayList<>();
    // endregion Members

    /**
     * Constructs a new class.
     *
     * @param context              the context
     * @param pinViewProcessListener the listener notified about pin view processing
     */
    public PinPadManagerImpl(Context context, OnPinViewProcessListener pinViewProcessListener) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pinViewProcessListener = pinViewProcessListener;
        // The button style is built once here from the context's theme and resources, so later
        // theme changes do not reach the generator.
        this.pinButtonsGenerator.setButtonsStyle(getIconButtonsStyle(context));
        vibratorService = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Generate bitmap using PinButtons array
     *
     * @param buttons PinButton array
     */
    public void generateBitmap(PinButton[] buttons) {
        // Without a positive size nothing is drawn and the old hit areas stay in place. This
        // happens before onPinViewReady, or when paddingTop is at least the view height.
        if (width > 0 && height > 0) {
            // Old hit areas are dropped before new buttons are inflated, so stale regions cannot
            // match taps on the new layout.
            pinViewInfo.clear();
            LinearLayout pinPadView = (LinearLayout) inflater.inflate(R.layout.toph_layout_pad_container, null);
            PadContainerView padContainerView = pinPadView.findViewById(R.id.tophPadContainer);
            ArrayList<PinButtonView> pinButtonViews = new ArrayList<>();
            for (PinButton button : buttons) {
                // Each button inflates its own view into the pad container; the returned views are
                // kept so their positions can be read after layout.
                pinButtonViews.add(button.inflate(inflater, padContainerView));
            }
            TextView bulletContainer = pinPadView.findViewById(R.id.tophPadBullets);
            SpannableStringBuilder bulletBuilder = new SpannableStringBuilder();
            Resources resources = bulletContainer.getResources();
            SpannableString bullet = new SpannableString("");
            // With no keys entered, four gray bullet spans are attached as placeholders; otherwise
            // one span in the theme's colorPrimaryDark is attached per buffered key. For example,
            // three entered digits give three spans.
            if (pinBuffer.size() == 0) {
                for (int i = 0; i < 4; i++) {
                    // Every span is a separate object set on the empty range 0..0 of the empty
                    // string, so each one is added rather than replacing the previous span.
                    bullet.setSpan(new ImprovedBulletSpan(resources.getDimensionPixelSize(R.dimen.toph_bullet_radius),
                            resources.getDimensionPixelSize(R.dimen.toph_bullet_leading_margin),
                            resources.getColor(R.color.toph_gray_color, null)), 0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            } else {
                for (int i = 0; i < pinBuffer.size(); i++) {
                    bullet.setSpan(new ImprovedBulletSpan(
                                    resources.getDimensionPixelSize(R.dimen.toph_bullet_radius),
                                    resources.getDimensionPixelSize(R.dimen.toph_bullet_leading_margin),
                                    Utils.getThemeAttrColor(bulletContainer.getContext(), R.attr.colorPrimaryDark)),
                            0, 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            bulletBuilder.append(bullet);
            bulletContainer.setText(bulletBuilder);
            // The root is measured and laid out at exactly width by height before drawing, because
            // it is never attached to a window and has no parent to size it.
            pinPadView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            pinPadView.layout(0, 0, width, height);
            for (PinButtonView button : pinButtonViews) {
                // Button positions are read only after layout, shifted by the container's top plus
                // paddingTop so they line up with tap coordinates on the full host view. For
                // example, a container top of 200 and padding of 100 shift each area by 300.
                pinViewInfo.add(button.getViewInfo(padContainerView.getTop() + paddingTop));
            }
            // ARGB_8888 keeps an alpha channel, so areas the layout leaves transparent stay
            // transparent in the bitmap.
            Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            pinPadView.draw(new Canvas(canvasBitmap));
            if (pinViewProcessListener != null) {
                pinViewProcessListener.onPinViewProcessImageBitmap(canvasBitmap);
            }
        }
    }

    /**
     * Stores the pin view size and asks the action listener to generate the pin pad.
     */
    public void onPinViewReady(int width, int height, int paddingTop) {
        // Size setup for the pad. For example, a view of 1080 by 1600 with paddingTop 100 stores
        // width 1080 and height 1500.
        this.width = width;
        this.paddingTop = paddingTop;
        this.height = height - paddingTop;
        // Preparation is reported before the action listener is told to generate, so the host can
        // get ready before generatePinPad arrives.
        pinViewProcessPrepare();
        if (pinPadActionListener != null) pinPadActionListener.onPinPadReadyToGenerate();
    }

    /**
     * Handles a click on the pin view at the given coordinates.
     */
    public void onPinViewClick(int x, int y) {
        // While the latch is set, taps are dropped without any callback.
        if (!buttonPressed) {
            for (PinViewInfo pinButtonViewInfo : pinViewInfo) {
                // The first area in the list that contains the tap wins, and the method returns
                // right after it. If the action listener is null, the tap is consumed with no
                // effect.
                if (pinButtonViewInfo.checkClickButton(x, y)) {
                    if (pinPadActionListener != null) {
                        // This is reported before the action is handled, so for OK, cancel and
                        // back the listener still receives false here, and only later taps are
                        // blocked.
                        pinViewProcessPressed();
                        if (!doNotVibrateAfterPinPressed) {
                            vibratorService.vibrate(VIBRATE_MILLISECONDS);
                        }
                        switch (pinButtonViewInfo.getActionType()) {
                            case TYPE_DIGIT:
                                pinBuffer.add(pinButtonViewInfo.getKey());
                                // The pad is redrawn after each digit so the bullet count grows.
                                // This uses the no-argument generator call, not the uuid-based one
                                // from generatePinPad.
                                generateBitmap(pinButtonsGenerator.generatePinButtons());
                                break;
                            case TYPE_OK:
                                buttonPressed = true;
                                // The listener receives a new array holding references to the
                                // buffered key arrays in tap order; the buffer itself is kept
                                // until the next generatePinPad.
                                pinPadActionListener.onPinPadOkButton(pinBuffer.toArray(new byte[0][]));
                                // Completion is reported only for OK; cancel and back produce no
                                // done callback.
                                pinViewProcessDone();
                                break;
                            case TYPE_CANCEL:
                                buttonPressed = true;
                                pinPadActionListener.onPinPadCancelButton();
                                break;
                            case TYPE_BACK:
                                buttonPressed = true;
                                // Back does not touch the buffer here. It only restarts the
                                // prepare-and-generate handshake, and the buffer is cleared when
                                // generatePinPad is called in response.
                                pinViewProcessPrepare();
                                pinPadActionListener.onPinPadReadyToGenerate();
                                break;
                            default:
                                break;
                        }
                    }
                    return;
                }
            }
        }
    }

    private void pinViewProcessDone() {
        if (pinViewProcessListener != null) {
            pinViewProcessListener.onPinViewProcessDone();
        }
    }

    /**
     * Shared by onPinViewReady and the back action to start a new generation cycle.
     */
    private void pinViewProcessPrepare() {
        if (pinViewProcessListener != null) {
            pinViewProcessListener.onPinViewProcessPrepare();
        }
    }

    /**
     * Passes the current latch value to the listener, so it can tell a reset pad (false) from a
     * pad that has stopped taking input.
     */
    public void pinViewProcessPressed() {
        if (pinViewProcessListener != null) {
            pinViewProcessListener.onPinViewProcessPressed(buttonPressed);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void generatePinPad(byte[] uuid) {
        // Clearing the buffer and the latch before drawing makes the new pad show four placeholder
        // bullets and accept taps again.
        pinBuffer.clear();
        buttonPressed = false;
        generateBitmap(pinButtonsGenerator.generatePinButtons(uuid, doNotChangeAfterUpdate));
        // Called after the bitmap callback, so the listener receives the image before the pressed
        // state, which is false at this point.
        pinViewProcessPressed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doNotChangePinPadAfterUpdate(boolean doNotChangeAfterUpdate) {
        // Takes effect only at the next generatePinPad; the pad already shown is not redrawn.
        this.doNotChangeAfterUpdate = doNotChangeAfterUpdate;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void doNotVibrateAfterPinPressed(boolean doNotVibrateAfterPinPressed) {
        this.doNotVibrateAfterPinPressed = doNotVibrateAfterPinPressed;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnPinPadActionListener(OnPinPadActionListener onPinPadActionListener) {
        this.pinPadActionListener = onPinPadActionListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setErrorInput(String errorText) {
        // The error text goes only to the view-process listener; the buffer and the latch are left
        // unchanged.
        if (pinViewProcessListener != null) {
            pinViewProcessListener.onPinViewProcessError(errorText);
        }
    }

    /**
     * Builds the default style for the digit, ok, cancel and backspace buttons.
     */
    private PinStyleBuilder getIconButtonsStyle(Context context) {
        // Digits 0 to 9 share one text color, size and fixed background, each showing its own
        // numeral. OK and cancel use a button size of 2, while back uses the builder's default
        // size, each with its own drawable and tint color.
        return PinStyleBuilder.builder()
                .withTextButton(Enums.PinButtons.BUTTON_0, PinTextStyle.builder().withText("0")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withTextButton(Enums.PinButtons.BUTTON_1, PinTextStyle.builder().withText("1")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withTextButton(Enums.PinButtons.BUTTON_2, PinTextStyle.builder().withText("2")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withTextButton(Enums.PinButtons.BUTTON_3, PinTextStyle.builder().withText("3")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withTextButton(Enums.PinButtons.BUTTON_4, PinTextStyle.builder().withText("4")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withTextButton(Enums.PinButtons.BUTTON_5, PinTextStyle.builder().withText("5")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withTextButton(Enums.PinButtons.BUTTON_6, PinTextStyle.builder().withText("6")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withTextButton(Enums.PinButtons.BUTTON_7, PinTextStyle.builder().withText("7")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withTextButton(Enums.PinButtons.BUTTON_8, PinTextStyle.builder().withText("8")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withTextButton(Enums.PinButtons.BUTTON_9, PinTextStyle.builder().withText("9")
                        .withTextColor(Utils.getThemeAttrColor(context, R.attr.colorPrimaryDark))
                        .withTextSize(context.getResources().getDimension(R.dimen.toph_button_text_size))
                        .withRandomBackgroundColor(false)
                        .build())
                .withImageButton(Enums.PinButtons.BUTTON_OK, PinImageStyle.builder()
                        .withButtonSize(2)
                        .withDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.toph_ic_ok, null))
                        .withImageTintColor(ResourcesCompat.getColor(context.getResources(), R.color.toph_ok_color, null))
                        .build())
                .withImageButton(Enums.PinButtons.BUTTON_CANCEL, PinImageStyle.builder()
                        .withButtonSize(2)
                        .withDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.toph_ic_cancel, null))
                        .withImageTintColor(ResourcesCompat.getColor(context.getResources(), R.color.toph_cancel_color, null))
                        .build())
                .withImageButton(Enums.PinButtons.BUTTON_BACK, PinImageStyle.builder()
                        .withDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.toph_ic_backspace, null))
                        .withImageTintColor(ResourcesCompat.getColor(context.getResources(), R.color.toph_backspace_color, null))
                        .build());
    }
}

/*
 * Builds a PIN pad off screen and hands it to the host as a single bitmap. The constructor gives
 * each PadButton a style in a PinStyleRegistry stored on pinLayout, whose buildKeys turns styles
 * into the ButtonFactory array that renderPad takes. renderPad inflates the pad layout, asks each
 * factory for a cell, shows PIN bullets based on pinDigits, and lays everything out at width by
 * height. It then records each cell's touch area in hitAreas and draws the pad into a bitmap for
 * the host's PinPadView. width and height must be positive before renderPad does anything;
 * toggleLayout fades the host view according to flipped.
 */
package pinpad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmeto.softpos.pinpad.PinPadView;
import com.obmeto.softpos.pinpad.PinPadView.PinPadHostAdapter;
import com.obmeto.toph.flow.payment.PinFragment;
import com.obmeto.toph.pinpad.internal.views.PadContainerView;

import app.pinpad.PadCallback;
import app.pinpad.PinPadManager;
import app.pinpad.PinPadStateListener;
import cells.PadCell;
import cells.PadHitArea;
import pinstyles.IconPinStyle;
import pinstyles.PinStyleRegistry;
import pinstyles.TextPinStyle;
import support.BulletSpan;
import support.PinColors;

import java.util.ArrayList;
import java.util.Iterator;

import pinpad.PadButtons.PadButton;
import pinpad.buttons.ButtonFactory;
import ru.melrano.taponphone.R;

public final class PinPadController implements PinPadManager {

    /**
     * Used to inflate the pad container and also passed to each ButtonFactory so that it inflates
     * its own cell into the container.
     */
    public final LayoutInflater inflater;
    /**
     * Receives the rendered bitmap; renderPad and toggleLayout cast it to PinPadHostAdapter, so
     * any other PinPadCallback implementation throws ClassCastException there. When it is null,
     * rendering still runs but nothing is shown.
     */
    public final PinPadCallback host;
    /**
     * Touch regions from the latest renderPad, one per cell, in the same order as the keys array
     * passed in.
     */
    public final ArrayList<PadHitArea> hitAreas = new ArrayList();
    public PadCallback callback;
    public final PinPadLayout pinLayout = new PinPadLayout();
    /**
     * Pixel size of the rendered pad; renderPad returns at once unless both width and height are
     * above zero.
     */
    public int width;
    public int height;
    public int topOffset;
    /**
     * Read only by toggleLayout to choose the fade direction; this class never assigns it.
     */
    public boolean flipped;
    public boolean vibrationOn = false;
    public boolean keysEnabled = true;
    /**
     * One entry per PIN digit entered so far; only its size is used here, to decide how many
     * bullets to draw.
     */
    public final ArrayList<byte[]> pinDigits = new ArrayList();
    public final Vibrator vibrator;

    /**
     * Fills the style registry before anything can render, giving each of the thirteen PadButton
     * values a style, because PinPadLayout.buildKeys throws IllegalStateException when a looked-up
     * style is null.
     */
    public PinPadController(Context context, PinPadCallback callback) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.host = callback;
        PinStyleRegistry sr = new PinStyleRegistry();

        // Each digit key gets a fresh builder with the digit as its label, the default text color,
        // the toph_button_text_size dimension and bold off; the blocks that follow repeat this for
        // 1 to 9.
        PadButton key = PadButton.BUTTON_0;
        TextPinStyle.TextPinStyleBuilder builder = new TextPinStyle.TextPinStyleBuilder();

        TextPinStyle textPinStyle;
        builder.text = "0";
        builder.color = PinColors.defaultTextColor(context);
        Resources res = context.getResources();
        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);

        key = PadButton.BUTTON_1;
        builder = new TextPinStyle.TextPinStyleBuilder();
        builder.text = "1";
        builder.color = PinColors.defaultTextColor(context);
        res = context.getResources();

        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);

        key = PadButton.BUTTON_2;
        builder = new TextPinStyle.TextPinStyleBuilder();
        builder.text = "2";
        builder.color = PinColors.defaultTextColor(context);
        res = context.getResources();

        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);

        key = PadButton.BUTTON_3;
        builder = new TextPinStyle.TextPinStyleBuilder();
        builder.text = "3";
        builder.color = PinColors.defaultTextColor(context);
        res = context.getResources();

        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);

        key = PadButton.BUTTON_4;
        builder = new TextPinStyle.TextPinStyleBuilder();
        builder.text = "4";
        builder.color = PinColors.defaultTextColor(context);
        res = context.getResources();

        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);

        key = PadButton.BUTTON_5;
        builder = new TextPinStyle.TextPinStyleBuilder();
        builder.text = "5";
        builder.color = PinColors.defaultTextColor(context);
        res = context.getResources();

        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);

        key = PadButton.BUTTON_6;
        builder = new TextPinStyle.TextPinStyleBuilder();
        builder.text = "6";
        builder.color = PinColors.defaultTextColor(context);
        res = context.getResources();

        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);

        key = PadButton.BUTTON_7;
        builder = new TextPinStyle.TextPinStyleBuilder();
        builder.text = "7";
        builder.color = PinColors.defaultTextColor(context);
        res = context.getResources();

        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);

        key = PadButton.BUTTON_8;
        builder = new TextPinStyle.TextPinStyleBuilder();
        builder.text = "8";
        builder.color = PinColors.defaultTextColor(context);
        res = context.getResources();

        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);

        key = PadButton.BUTTON_9;
        builder = new TextPinStyle.TextPinStyleBuilder();
        builder.text = "9";
        builder.color = PinColors.defaultTextColor(context);
        res = context.getResources();

        builder.textSize = res.getDimension(R.dimen.toph_button_text_size);
        builder.bold = false;
        textPinStyle = builder.build();
        sr.register(key, textPinStyle);


        // The three action keys get icon styles, put straight into the registry's styles map
        // rather than through register.
        key = PadButton.BUTTON_OK;
        IconPinStyle.IconPinStyleBuilder iconBuilder = new IconPinStyle.IconPinStyleBuilder();

        IconPinStyle on;
        // OK and cancel set styleType to 2, while the back key further down leaves styleType at
        // the builder's default.
        iconBuilder.styleType = 2;
        iconBuilder.icon = z2.d_2.a_2.a(context.getResources(), R.drawable.toph_ic_ok, null);
        iconBuilder.color = z2.d_2.b_2.a(context.getResources(), R.color.toph_ok_color, null);
        on = iconBuilder.build();

        sr.styles.put(key, on);

        key = PadButton.BUTTON_CANCEL;
        iconBuilder = new IconPinStyle.IconPinStyleBuilder();

        iconBuilder.styleType = 2;
        iconBuilder.icon = z2.d_2.a_2.a(context.getResources(), R.drawable.toph_ic_cancel, null);
        iconBuilder.color = z2.d_2.b_2.a(context.getResources(), R.color.toph_cancel_color, null);
        on = iconBuilder.build();

        sr.styles.put(key, on);

        key = PadButton.BUTTON_BACK;

        iconBuilder = new IconPinStyle.IconPinStyleBuilder();

        iconBuilder.icon = z2.d_2.a_2.a(context.getResources(), R.drawable.toph_ic_backspace, null);
        iconBuilder.color = z2.d_2.b_2.a(context.getResources(), R.color.toph_backspace_color, null);
        on = iconBuilder.build();

        sr.styles.put(key, on);
        this.pinLayout.pinStyles = sr;
        this.vibrator = (Vibrator) context.getSystemService("vibrator");
    }

    /**
     * Draws the pad from the given factories in array order, rebuilds hit areas from the laid-out
     * cells, and passes the bitmap to the host. With width or height at zero or below it returns
     * without touching hitAreas or the host.
     */
    public final void renderPad(ButtonFactory[] keys) {
        if (this.width > 0 && this.height > 0) {
            // Cleared first so the list never mixes hit areas of an earlier key arrangement with
            // the new one.
            this.hitAreas.clear();
            LayoutInflater layoutInflater = this.inflater;
            // Inflated without a parent, so it is measured and laid out by hand below instead of
            // by a window.
            LinearLayout pad = (LinearLayout) layoutInflater.inflate(R.layout.toph_layout_pad_container, null);
            PadContainerView container = (PadContainerView) pad.findViewById(R.id.tophPadContainer);

            PadCell padCell;
            ArrayList cells = new ArrayList();
            int count = keys.length;

            for (int index = 0; index < count; ++index) {
                // Each returned PadCell is kept so that its position can be read once layout has
                // run.
                padCell = keys[index].createView(this.inflater, container);

                cells.add(padCell);
            }

            TextView bullets = (TextView) pad.findViewById(R.id.tophPadBullets);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Resources res = bullets.getResources();
            SpannableString spannableString = new SpannableString("");
            int i;

            // Grey placeholders while no digit has been entered, otherwise one bullet per digit
            if (this.pinDigits.size() == 0) {
                // With pinDigits empty, four grey bullet spans are added as placeholders; flag 18
                // is SPAN_INCLUSIVE_INCLUSIVE and every span covers the empty range 0..0 of the
                // empty string.
                for (i = 0; i < 4; ++i) {
                    spannableString.setSpan(new BulletSpan(res.getDimensionPixelSize(R.dimen.toph_bullet_radius), res.getDimensionPixelSize(R.dimen.toph_bullet_leading_margin), res.getColor(R.color.toph_gray_color, (Resources.Theme) null)), 0, 0, 18);
                }
            } else {
                i = 0;

                // Otherwise there is one span per entered digit in the default text color, so
                // three digits give three bullets and no grey ones.
                for (int size = this.pinDigits.size(); i < size; ++i) {
                    spannableString.setSpan(new BulletSpan(res.getDimensionPixelSize(R.dimen.toph_bullet_radius), res.getDimensionPixelSize(R.dimen.toph_bullet_leading_margin), PinColors.defaultTextColor(bullets.getContext())), 0, 0, 18);
                }
            }

            builder.append(spannableString);
            bullets.setText(builder);

            // 1073741824 is MeasureSpec.EXACTLY, which forces the pad to exactly width by height
            // pixels whatever its children ask for.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(this.width, 1073741824);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(this.height, 1073741824);
            pad.measure(widthSpec, heightSpec);
            // Cell positions exist only after layout, so hit areas are collected after this call
            // and not before.
            pad.layout(0, 0, this.width, this.height);
            Iterator iterator = cells.iterator();

            while (iterator.hasNext()) {
                PadCell cell = (PadCell) iterator.next();
                // The container's top comes from the finished layout, and topOffset is added to it
                // before each cell computes its hit area.
                this.hitAreas.add(cell.toHitArea(container.getTop() + this.topOffset));
            }

            int width = this.width;
            int height = this.height;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // ARGB_8888 uses four bytes per pixel, so a 1080 by 1200 pad takes 1080 × 1200 × 4 =
            // 5,184,000 bytes, and a new bitmap is allocated on every render.
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);

            pad.draw(new Canvas(bitmap));

            PinPadCallback host = this.host;

            if (host != null) {

                // The host's PinPadView replaces whatever it showed with the new bitmap.
                PinPadView view = ((PinPadHostAdapter) host).pinPadView;
                view.setImageBitmap(bitmap);

                PinPadStateListener listener = view.stateListener;

                // When the view has a listener, it is cast to
                // PinFragment.PinPadScreen.StateListener and the screen's progress and action text
                // are hidden now that the pad is drawn.
                if (listener != null) {

                    PinFragment.PinPadScreen screen = ((PinFragment.PinPadScreen.StateListener) listener).screen;
                    screen.progressView.setVisibility(View.INVISIBLE);
                    screen.actionTextView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Animates from ALPHA_DIMMED to ALPHA_FULL when flipped is true and the other way otherwise,
     * passing true only when dimming; flipped itself is left unchanged, so the caller must change
     * it for the direction to alternate.
     */
    public final void toggleLayout() {
        PinPadCallback host = this.host;
        if (host != null) {
            boolean flipped = this.flipped;
            PinPadView view = ((PinPadHostAdapter) host).pinPadView;
            if (flipped) {
                PinPadView.animateAlpha(view, PinPadView.ALPHA_DIMMED, PinPadView.ALPHA_FULL, false);
            } else {
                PinPadView.animateAlpha(view, PinPadView.ALPHA_FULL, PinPadView.ALPHA_DIMMED, true);
            }
        }
    }
}

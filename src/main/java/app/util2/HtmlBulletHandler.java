/*
 * Reads bullet styling from theme attributes once, at construction, into public fields. Its tag
 * handler adds nothing, so HTML parsing runs unchanged. The inner SpannedBulletWriter copies a
 * Spanned text, and applyBullets then swaps each of its BulletSpans for one built from the
 * handler's indent and, on API 28 and later, its color and radius.
 */
package app.util2;

import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;

import androidx.fragment.app.FragmentActivity;

import org.xml.sax.XMLReader;

import ru.melrano.taponphone.R;

public final class HtmlBulletHandler implements Html.TagHandler {
    public int textColor;
    public int boldColor;
    public int indent;
    public int bulletRadius;
    public float paragraphScale;

    public HtmlBulletHandler(FragmentActivity activity) {
        // Indices are positions in R.styleable.HtmlHelper. Reordering that array changes which
        // value lands in each field. The array must be recycled after reading.
        TypedArray typedArray = activity.obtainStyledAttributes(R.styleable.HtmlHelper);
        this.textColor = typedArray.getInt(4, 0);
        this.boldColor = typedArray.getInt(0, 0);
        this.indent = typedArray.getInt(1, 0);
        this.bulletRadius = typedArray.getInt(2, 0);
        this.paragraphScale = typedArray.getFloat(3, 0.0f);
        typedArray.recycle();
    }

    @Override
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }

    /**
     * An inner, non-static class, so each writer is bound to the handler that created it and reads
     * that handler's styling.
     */
    public final class SpannedBulletWriter {
        public final SpannableStringBuilder builder;

        public SpannedBulletWriter(Spanned spanned) {
            this.builder = new SpannableStringBuilder(spanned);
        }

        public static void applyBullets(SpannedBulletWriter writer) {
            SpannableStringBuilder text = writer.builder;
            // getSpans returns a separate array, so removing spans inside the loop does not
            // disturb the iteration.
            BulletSpan[] spans = text.getSpans(0, text.length(), BulletSpan.class);
            for (BulletSpan span : spans) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);

                int level = Build.VERSION.SDK_INT;
                HtmlBulletHandler handler = writer.getHandler();
                BulletSpan fullBullet;
                // The constructor that takes color and radius exists only from API 28; older
                // versions keep the gap width and the default bullet look.
                if (level >= 28) {
                    fullBullet = new BulletSpan(handler.indent, handler.textColor, handler.bulletRadius);
                } else {
                    fullBullet = new BulletSpan(handler.indent);
                }

                // The replacement covers the same range as the old span, with
                // SPAN_INCLUSIVE_EXCLUSIVE flags, not the original span's flags.
                text.setSpan(fullBullet, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        private HtmlBulletHandler getHandler() {
            return HtmlBulletHandler.this;
        }
    }
}

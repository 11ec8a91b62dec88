package com.obmeto.toph.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.obmeto.toph.R;

import org.xml.sax.XMLReader;

/**
 * handleTag is empty, so tags unknown to Html.fromHtml keep their text but get no styling.
 */
public class HtmlHelper implements Html.TagHandler {


    private int bulletGapWidth;
    private int bulletRadius;
    private float paragraphSpacingMultiplier;


    private Context context;
    private int plainColor;
    private int boldColor;



    public HtmlHelper(Context context) {
        this.context = context;
        setParams();
    }

    private void setParams(){

        // Read from the context's theme. Any attribute missing there falls back to 0, including
        // the colours and paragraphSpacingMultiplier.
        final TypedArray typedArray = this.context.obtainStyledAttributes(R.styleable.HtmlHelper);

        this.plainColor = typedArray.getInt(R.styleable.HtmlHelper_Text, 0);
        this.boldColor = typedArray.getInt(R.styleable.HtmlHelper_BoldText, 0);
        this.bulletGapWidth = typedArray.getInt(R.styleable.HtmlHelper_BulletGapWidth, 0);
        this.bulletRadius = typedArray.getInt(R.styleable.HtmlHelper_BulletRadius, 0);
        this.paragraphSpacingMultiplier = typedArray.getFloat(R.styleable.HtmlHelper_ParagraphSpacingRemSize, 0);

        // The TypedArray must not be read after recycle.
        typedArray.recycle();

    }

    /**
     * Flags 0 is the legacy mode, which separates block elements with blank lines. resizeIntervals
     * depends on those "\n\n" pairs. A null image getter leaves <img> unresolved.
     */
    public Spanned processText(String text) {

        // format page of text based on HTML tags
        Spanned spanned = Html.fromHtml(text, 0, null, this);

        // start building SpannedText object
        SpannedText spannedText = new SpannedText(spanned);

        // set the Bullet Spans
        spannedText.setBulletSpans();
        // set the ForegroundColor Spans
        spannedText.setTextColors();
        // resize paragraph gaps
        spannedText.resizeIntervals();

        // convert to Spanned
        spanned = spannedText.getSpanned();

        return spanned;
    }


    private class SpannedText {

        private SpannableStringBuilder spannableBuilder;

        public SpannedText(SpannableStringBuilder spanned) {
            spannableBuilder = spanned;
        }

        /**
         * Works on a copy, so spans can be removed and added without touching the Spanned passed
         * in.
         */
        public SpannedText(Spanned spanned) {
            this(new SpannableStringBuilder(spanned));
        }

        public Spanned getSpanned() {
            return spannableBuilder;
        }


        /**
         * The bold spans are added after the full-length plain span, so they override it over
         * their ranges. Only exactly Typeface.BOLD is recoloured; BOLD_ITALIC text keeps
         * plainColor.
         */
        private void setTextColors() {

            //sets the entire text to the default text color first
            spannableBuilder.setSpan(new ForegroundColorSpan(plainColor), 0, spannableBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


            // get the StyleSpans
            StyleSpan[] spans = spannableBuilder.getSpans(0, spannableBuilder.length(), StyleSpan.class);

            for (StyleSpan span : spans) {

                // get the style of the span
                int style = span.getStyle();

                // only set colours for bold text
                if (style == Typeface.BOLD) {
                    // get style span start index
                    int start = spannableBuilder.getSpanStart(span);
                    // get style span end index
                    int end = spannableBuilder.getSpanEnd(span);
                    //set the boldColor Spans
                    spannableBuilder.setSpan(new ForegroundColorSpan(boldColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Replaces every bullet with one using the themed gap, keeping its range. The colour and
         * radius constructor exists only from API 28; earlier versions get the gap alone.
         */
        private void setBulletSpans() {

            // getSpans returns an array snapshot, so removing and adding spans inside the loop
            // does not affect the iteration.
            for (BulletSpan bulletSpan : spannableBuilder.getSpans(0, spannableBuilder.length(), BulletSpan.class)) {

                // get style span start index
                int start = spannableBuilder.getSpanStart(bulletSpan);
                // get style span end index
                int end = spannableBuilder.getSpanEnd(bulletSpan);

                spannableBuilder.removeSpan(bulletSpan);

                bulletSpan = Build.VERSION.SDK_INT >= 28 ? new BulletSpan(bulletGapWidth, plainColor, bulletRadius) : new BulletSpan(bulletGapWidth);

                //set the restyled bullet span
                spannableBuilder.setSpan(bulletSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Scales each "\n\n" pair by paragraphSpacingMultiplier. A pair that ends the text is
         * skipped: in "ab\n\n" (length 4) the pair at 2 fails 2 < 2.
         */
        private void resizeIntervals() {
            int start_index = 0;


            while (start_index != -1) {


                String newlines = "\n\n";


                // get the String of the spanned text
                String spanned_string = spannableBuilder.toString();
                // find the index of the next occurrence of new lines
                start_index = spanned_string.indexOf(newlines, start_index);

                if (start_index != -1) {

                    // set indexes for span
                    int start = start_index;
                    int end = start_index + 2;

                    if (start < spanned_string.length() - 2) {
                        // scale the newline span by the paragraph spacing multiplier
                        spannableBuilder.setSpan(new RelativeSizeSpan(paragraphSpacingMultiplier), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // increment start_index and add the length of the previous newlines
                    start_index += 4;
                }
            }
        }
    }


    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {


    }
}

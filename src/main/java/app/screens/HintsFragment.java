/*
 * Renders HTML hint text into one TextView with bullets, colors and paragraph spacing.
 * onCreateView creates the HintsViews holder. onStart first sets the toolbar and theme, then
 * converts the hints_sample string with Html.fromHtml and an HtmlBulletHandler. It then applies
 * bullets, colors the whole text and its bold parts, and rescales the blank lines between
 * paragraphs by paragraphScale.
 */
package app.screens;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.BaseFragment;
import app.util2.HtmlBulletHandler;

import com.obmeto.toph.nav.ActivityWithToolbar;

import navigation.Screen;
import ui.menu.MenuIconAlpha;

import ru.melrano.taponphone.R;

public class HintsFragment extends BaseFragment {
    public HintsViews viewHolder;

    @Override
    public final void onStart() {
        super.onStart();


        // The cast throws ClassCastException if the host activity is not an ActivityWithToolbar.
        ActivityWithToolbar configurableToolbarActivity = (ActivityWithToolbar) getActivity();
        MenuIconAlpha protocolControllerState = new MenuIconAlpha();
        protocolControllerState.sixthIndex = R.string.hints_title;
        protocolControllerState.eighthIndex = R.menu.toolbar_menu_empty;
        protocolControllerState.fifthIndex = 2;
        configurableToolbarActivity.configToolbar(protocolControllerState);
        configurableToolbarActivity.showToolbar();
        configurableToolbarActivity.setTheme(R.style.HintsFragmentStyle);
        Screen currentScreen = delegate.state;
        HintsViews hintsViews = this.viewHolder;
        Fragment fragment = this;
        String hintsText = currentScreen.ordinal() != 23 ? fragment.getString(R.string.hints_sample) : fragment.getString(R.string.hints_sample);
        HtmlBulletHandler bulletHandler = new HtmlBulletHandler(fragment.getActivity());
        int index = 0;
        // Flag 0 is legacy HTML mode and no image getter is passed. The bullet handler receives
        // custom tags and supplies the textColor, boldColor and paragraphScale used below.
        Spanned spanned = Html.fromHtml(hintsText, 0, null, bulletHandler);
        HtmlBulletHandler.SpannedBulletWriter spannedBulletWriter = bulletHandler.new SpannedBulletWriter(spanned);
        HtmlBulletHandler.SpannedBulletWriter.applyBullets(spannedBulletWriter);
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(bulletHandler.textColor);
        SpannableStringBuilder spannableStringBuilderBuilder = spannedBulletWriter.builder;
        // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The base textColor span covers the whole text, and
        // bold ranges get a second span on top of it.
        spannableStringBuilderBuilder.setSpan(textColorSpan, 0, spannableStringBuilderBuilder.length(), 17);
        // жирный текст выделяется отдельным цветом
        for (StyleSpan styleSpan : spannableStringBuilderBuilder.getSpans(0, spannableStringBuilderBuilder.length(), StyleSpan.class)) {
            // Style 1 is Typeface.BOLD; italic and other styles keep the base color.
            if (styleSpan.getStyle() == 1) {
                int spanStart = spannableStringBuilderBuilder.getSpanStart(styleSpan);
                int spanEnd = spannableStringBuilderBuilder.getSpanEnd(styleSpan);
                spannableStringBuilderBuilder.setSpan(new ForegroundColorSpan(bulletHandler.boldColor), spanStart, spanEnd, 17);
            }
        }
        // масштабирование пустых строк между абзацами
        while (index != -1) {
            // Only spans change inside the loop, never the characters, so every search runs on the
            // same string.
            String text = spannableStringBuilderBuilder.toString();
            index = text.indexOf("\n\n", index);
            if (index != -1) {
                if (index < text.length() - 2) {
                    // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so the scale covers exactly these two
                    // newlines.
                    spannableStringBuilderBuilder.setSpan(new RelativeSizeSpan(bulletHandler.paragraphScale), index, index + 2, 33);
                }
                index += 4;
            }
        }
        hintsViews.hintsView.setText(spannableStringBuilderBuilder);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_hints_sample, viewGroup, false);
        // The holder is set here, before onStart reads hintsView.
        this.viewHolder = new HintsViews(view);
        return view;
    }

    public final class HintsViews {
        public final TextView hintsView;

        public HintsViews(View view) {
            this.hintsView = (TextView) view.findViewById(R.id.tvHints);
        }
    }
}

/*
 * Shows an HTML hints text for the current flow step, rendered to styled text through HtmlHelper.
 * onCreateView builds the view holder. onStart sets the toolbar for back navigation, hides the
 * keyboard, applies the hints theme, then reads the stored step from flowController to fill in the
 * text. The host must be an ActivityWithToolbar, since onStart casts it without checking.
 */
package com.obmeto.toph.flow.general;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmeto.toph.MvpFlowState;
import com.obmeto.toph.R;
import com.obmeto.toph.fragment.MvpFragment;
import com.obmeto.toph.helper.HtmlHelper;
import com.obmeto.toph.nav.ActivityWithToolbar;
import com.obmeto.toph.nav.ToolbarMode;
import com.obmeto.toph.nav.WindowConfig;

public class HintsFragment extends MvpFragment {

    public static final String HINTS_SECTION = HintsFragment.class.getName();

    private ViewHolder viewHolder;

    @Override
    public void onStart() {
        super.onStart();

        ActivityWithToolbar activityWithToolbar = (ActivityWithToolbar) getActivity();

        activityWithToolbar.configureWindow(new WindowConfig()
                .setToolbarTitleRes(R.string.hints_title)
                .setToolbarMenuRes(R.menu.toolbar_menu_empty) // no menu items by default
                .setToolbarMode(ToolbarMode.HOME_MOVES_BACK));

        activityWithToolbar.hideKeyboard();
        activityWithToolbar.setTheme(R.style.HintsFragmentStyle);

        MvpFlowState mvpState = flowController.getStoredStep();
        // Relies on onCreateView having created viewHolder before onStart.
        viewHolder.setText(mvpState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewHolder = new ViewHolder(inflater.inflate(R.layout.fragment_hints_sample, container, false));
        return viewHolder.getRootView();
    }

    private class ViewHolder {
        private final View rootView;

        final TextView tvHints;

        HtmlHelper htmlHelper;

        private ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvHints = rootView.findViewById(R.id.tvHints);
        }

        View getRootView() {
            return rootView;
        }

        /**
         * Every step, FRAGMENT_PAY_AMOUNT included, loads hints_sample. A null step throws
         * NullPointerException from the switch.
         */
        void setText(MvpFlowState mvpState) {
            String html;
            switch (mvpState) {
                case FRAGMENT_PAY_AMOUNT:
                    html = getString(R.string.hints_sample);
                    break;
                default:
                    html = getString(R.string.hints_sample);
                    break;
            }
            // A new HtmlHelper is built from the current activity on each call and kept in the
            // field.
            htmlHelper = new HtmlHelper(getActivity());
            Spanned sp = htmlHelper.processText(html);
            tvHints.setText(sp);
        }

    }
}

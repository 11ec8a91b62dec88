/*
 * Shows a batch's details as tabs in a ViewPager and styles the activity toolbar and the tabs by
 * the batch's state. The view and its holder are built once and kept when the view is recreated.
 * Later onCreateView calls reuse the holder, refresh the toolbar and notify the pager adapter. The
 * holder also serves the email report menu item: it shows a dialog prefilled with the last saved
 * address and passes the button clicks to EmailReportClickListener.
 */
package app.batches;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obmeto.toph.flow.batches.adapters.BatchItem;
import com.obmeto.toph.nav.ActivityWithNavigation;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.MenuItemListener;

import batches.BatchPagerAdapter;
import dagger.android.support.AndroidSupportInjection;
import ui.menu.MenuIconAlpha;
import app.ui.BaseFragment;

import ru.melrano.taponphone.R;

public class BatchTabsFragment extends BaseFragment {

	/**
	 * Must be set before the first onCreateView, because the holder hands it to the ViewPager
	 * there, and later view recreations call notifyDataSetChanged on it.
	 */
	public BatchPagerAdapter pagerAdapter;

	public BatchTabsPresenter tabsPresenter;

	public BatchTabsHolder tabsHolder;
	public BatchItem batch;
	public ActivityWithNavigation activity;


	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);

		// Injection runs only while no holder exists, so re-attaching a fragment that kept its
		// view keeps the fields it already has.
		if (tabsHolder == null) {
			AndroidSupportInjection.inject(this);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first call inflates the layout; every later call returns the same view and only
		// refreshes the toolbar and the pages.
		if (tabsHolder == null) {
			View view = inflater.inflate(R.layout.fragment_batch_tabs, container, false);
			tabsHolder = new BatchTabsHolder(view);
		} else {
			tabsHolder.updateToolbar();
			pagerAdapter.notifyDataSetChanged();
		}
		return tabsHolder.view;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();

		bindPresenter();
	}

	public final class BatchTabsHolder implements MenuItemListener {
		public final View view;
		public final TabLayout tabLayout;
		final BatchTabsFragment fragment = BatchTabsFragment.this;

		/**
		 * Blocks a second dialog while one is showing; EmailReportClickListener clears it on any
		 * button.
		 */
		public boolean emailDialogOpen = false;

		public BatchTabsHolder(View view) {
			this.view = view;
			tabLayout = view.findViewById(R.id.batch_tabs);
			ViewPager viewPager = view.findViewById(R.id.batch_viewpager);
			viewPager.setAdapter(pagerAdapter);
			tabLayout.setupWithViewPager(viewPager);
			updateToolbar();
		}

		@Override
		public final void onMenuItemSelected(MenuItem menuItem) {
			if (menuItem.getItemId() == R.id.emailReport && !emailDialogOpen) {
				emailDialogOpen = true;
				BatchTabsFragment fragment = BatchTabsFragment.this;
				LayoutInflater inflater = (LayoutInflater) fragment.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				//noinspection ConstantConditions
				View dialogView = inflater.inflate(R.layout.dialog_email_receipt, null);

				TextInputEditText emailInput = dialogView.findViewById(R.id.emailForReceipt);
				// Prefills the last address saved by a confirmed send with a valid address, or an
				// empty field if none was saved.
				String cached = fragment.activity.tokenManager.preferences.getString("REPORTS_EMAIL", "");

				emailInput.setText(cached);
				TextInputLayout textInputLayout = dialogView.findViewById(R.id.emailLayout);
				textInputLayout.setHint(fragment.getString(R.string.email_report_dialog_title));
				emailInput.setHint(R.string.set_email);

				AppUtils.clearError(textInputLayout);
				fragment.presenter.showAskCustomViewDialog(R.string.email_rcpt_dialog_send, R.string.nav_cancel, dialogView,
						new EmailReportClickListener(this, emailInput));
			}
		}

		public final void updateToolbar() {
			BatchTabsFragment fragment = BatchTabsFragment.this;
			// Re-read on every call, so the toolbar always follows the delegate's current batch.
			fragment.batch = fragment.delegate.getBatchItem();

			ActivityWithNavigation activity = fragment.activity;
			MenuIconAlpha toolbarConfig = new MenuIconAlpha();

			int currentBatch = BatchListFragment.ZERO_INDEX;
			activity.setCheckedSection("je.d");

			// A null code gets the current-batch title with no menu and no subtitle. Code "0" gets
			// the closed title, the details menu and the closed date. Any other code gets the same
			// but in error colors.
			if (fragment.batch.code == null) {
				applyColors(R.color.colorPrimaryDark, R.color.white_opaque, R.color.text_black, R.color.colorPrimary, toolbarConfig);
				toolbarConfig.sixthIndex =  R.string.batches_current_batch_title;

			} else if ("0".equals(fragment.batch.code)) {
				applyColors(R.color.colorPrimaryDark, R.color.colorPrimary, R.color.white_opaque, R.color.white_opaque, toolbarConfig);
				toolbarConfig.eighthIndex = R.menu.toolbar_menu_batch_details;
				toolbarConfig.sixthIndex = R.string.batches_closed_batch_title;
				// A batch with a non-null code must carry a closed timestamp, or toDate is called
				// on null.
				String subTitle = AppUtils.formatDate(fragment.batch.closed.toDate());
				toolbarConfig.seventhIndex = 0;
				toolbarConfig.title = subTitle;

			} else if (!"0".equals(fragment.batch.code)) {
				applyColors(R.color.colorErrorDark, R.color.colorError, R.color.white_opaque, R.color.white_opaque, toolbarConfig);
				toolbarConfig.eighthIndex = R.menu.toolbar_menu_batch_details;
				toolbarConfig.sixthIndex =  R.string.batches_closed_batch_title;

				String subTitle = AppUtils.formatDate(fragment.batch.closed.toDate());
				toolbarConfig.seventhIndex = 0;
				toolbarConfig.title = subTitle;
			} else {
				applyColors(R.color.colorAccentDark, R.color.colorAccent, R.color.white_opaque, R.color.white_opaque, toolbarConfig);
				toolbarConfig.sixthIndex =  R.string.batches_null_batch_title;

				String   subTitle = AppUtils.formatDate(fragment.batch.closed.toDate());

				toolbarConfig.seventhIndex = 0;
				toolbarConfig.title = subTitle;
			}
			// Registers the holder as the menu listener, so toolbar item clicks reach
			// onMenuItemSelected.
			toolbarConfig.utils = this;
			toolbarConfig.fifthIndex = 2;
			fragment.activity.configToolbar(toolbarConfig);
		}
		/**
		 * menuItemColor fills both secondIndex and thirdIndex. tabColor serves both tab text
		 * states and the indicator, so selected and unselected tabs share one color. statusColor
		 * also sets the tab ripple.
		 */
		public final void applyColors(int statusColor, int backgroundColor, int menuItemColor, int tabColor, MenuIconAlpha toolbarConfig) {
			toolbarConfig.fourthIndex = statusColor;
			toolbarConfig.firstIndex = backgroundColor;
			toolbarConfig.secondIndex = menuItemColor;
			toolbarConfig.thirdIndex = menuItemColor;
			Resources res = BatchTabsFragment.this.getResources();
			tabLayout.setTabTextColors(res.getColor(tabColor), res.getColor(tabColor));
			tabLayout.setSelectedTabIndicatorColor(res.getColor(tabColor));
			tabLayout.setTabRippleColor(ColorStateList.valueOf(res.getColor(statusColor)));
			tabLayout.setBackgroundColor(res.getColor(backgroundColor));

		}
	}
}

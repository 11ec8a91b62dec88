/*
 * Supplies a two-tab pager with batch details at position 0 and operation history at position 1,
 * and titles from string resources in the same order, so getItem and getPageTitle index matching
 * entries. Calling notifyDataSetChanged also asks each page fragment that implements Reloadable to
 * reload its data.
 */
package batches;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.batches.BatchDetailsFragment;
import app.batches.BatchHistoryFragment;
import app.batches.BatchTabsFragment;
import app.batches.Reloadable;

import ru.melrano.taponphone.R;

public final class BatchPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Fixed at two entries; their indices must stay aligned with the fragments list.
	 */
	public final String[] titles = new String[2];
	public final ArrayList fragments;

	public BatchPagerAdapter(BatchTabsFragment batchTabsFragment, BatchDetailsFragment batchDetailsFragment, BatchHistoryFragment batchHistoryFragment) {
		super(batchTabsFragment.getFragmentManager());
		this.fragments = new ArrayList();
		this.titles[0] = batchTabsFragment.getString(R.string.batch_tab_details);
		this.titles[1] = batchTabsFragment.getString(R.string.batch_tab_operations);
		this.fragments.add(batchDetailsFragment);
		this.fragments.add(batchHistoryFragment);
	}

	@Override
	public final int getCount() {
		return this.fragments.size();
	}

	@Override
	public final Fragment getItem(int i) {
		return (Fragment) this.fragments.get(i);
	}

	@Override
	public final CharSequence getPageTitle(int i) {
		return this.titles[i];
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		for (Fragment fragment : (ArrayList<Fragment>) this.fragments) {
			if (fragment instanceof Reloadable) {
				((Reloadable) fragment).reload();
			}
		}
	}
}

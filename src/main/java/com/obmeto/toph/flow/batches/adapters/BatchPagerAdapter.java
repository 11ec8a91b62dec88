/*
 * Shows two fixed tabs for one batch: details at index 0 and operations at index 1, with titles
 * taken from resources at the same indices. Page ids come from each fragment's hashCode, so they
 * stay stable only while the same fragment instances are held. Calling notifyDataSetChanged also
 * asks every fragment that implements OnBatchUpdateFragmentListener to refresh.
 */
package com.obmeto.toph.flow.batches.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obmeto.toph.R;
import com.obmeto.toph.flow.batches.BatchDetailsFragment;
import com.obmeto.toph.flow.batches.BatchOperationsFragment;
import com.obmeto.toph.flow.batches.BatchPagerFragment;
import com.obmeto.toph.flow.batches.OnBatchUpdateFragmentListener;

import java.util.ArrayList;
import java.util.List;

public class BatchPagerAdapter extends FragmentPagerAdapter {
    private static final int BATCH_DETAILS_FRAGMENT_IDX = 0;
    private static final int BATCH_TRXNS_FRAGMENT_IDX = 1;

    private final String[] tabTitles;
    private final List<Fragment> fragments = new ArrayList<>();

    public BatchPagerAdapter(BatchPagerFragment pagerFragment, BatchDetailsFragment
            batchDetailsFragment, BatchOperationsFragment batchOperationsFragment) {
        // Pages are managed by the pager fragment's own fragment manager, as returned by
        // getFragmentManager().
        super(pagerFragment.getFragmentManager());

        // The array size matches the two fragments added below; getPageTitle indexes it by the
        // same position.
        tabTitles = new String[2];

        tabTitles[BATCH_DETAILS_FRAGMENT_IDX] = pagerFragment.getString(R.string.batch_tab_details);
        tabTitles[BATCH_TRXNS_FRAGMENT_IDX] = pagerFragment.getString(R.string.batch_tab_operations);

        fragments.add(batchDetailsFragment);
        fragments.add(batchOperationsFragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager is refreshed first, and then each page that listens for batch updates is told
        // to reload.
        super.notifyDataSetChanged();

        for (Fragment fragment : fragments) {
            if (fragment instanceof OnBatchUpdateFragmentListener) {
                ((OnBatchUpdateFragmentListener) fragment).onBatchUpdateFragment();
            }
        }
    }
}

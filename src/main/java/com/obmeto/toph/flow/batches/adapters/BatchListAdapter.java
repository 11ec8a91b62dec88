/*
 * Feeds a RecyclerView with batches grouped by month. Each page goes through addMoreData:
 * addToCache appends it to the shared cache, and splitData rebuilds the whole row list from the
 * cache, putting a date splitter before each new month. The result is passed to the
 * SplitterAdapter base. An open batch in position 1 gets its own "current batch" row type, and
 * other batches bind amount, status icon and times. Any row click hands the row's BatchItem, kept
 * as the view tag, to the registered listener. notifyCurrentBatchChanged updates the open batch in
 * place.
 */
package com.obmeto.toph.flow.batches.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.batches.OnBatchItemClickListener;
import com.obmeto.toph.helper.MvpStub;
import com.obmeto.toph.nav.adapters.ProgressViewHolder;
import com.obmeto.toph.nav.adapters.SkeletonGroupViewHolder;
import com.obmeto.toph.nav.adapters.SplitterAdapter;
import com.obmeto.toph.nav.adapters.SplitterViewHolder;
import com.obmeto.toph.utils.LocalCurrency;
import com.obmeto.toph.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BatchListAdapter
        extends SplitterAdapter<BatchListAdapter.BatchItemViewHolder, SplitterViewHolder,
            ProgressViewHolder, BatchItem> {

    /**
     * getOtherViewType returns this view type, and onCreateOtherViewHolder and
     * onBindOtherViewHolder check for it.
     */
    private static final int CURRENT_BATCH_TYPE = 4;
    private static final String TAG = BatchListAdapter.class.getName();

    /**
     * Starts as the local default currency; the constructor replaces it with the terminal's
     * currency when that can be read.
     */
    private int batchCurrency = LocalCurrency.getDefaultCurrency().getIntCode();
    private OnBatchItemClickListener batchItemClickListener;

    public BatchListAdapter(MvpStub mvpStub) {
        super();

        // A NullPointerException here means the stub or its terminal details were missing; it is
        // logged, and the default currency stays.
        try {
            batchCurrency = mvpStub.getTerminalDetails().currency;
        } catch (NullPointerException ex) {
            Log.e(TAG, "BatchListAdapter: currency getting fails", ex);
        }
    }

    public void setOnBatchItemClickListener(OnBatchItemClickListener onBatchItemClickListener) {
        batchItemClickListener = onBatchItemClickListener;
    }

    /**
     * Measures with the regular batch row layout, not the current-batch layout.
     */
    public void measureHeightRecyclerView(RecyclerView recyclerView) {
        super.measureHeightRecyclerViewAndItem(recyclerView, R.layout.list_item_batch);
    }

    @Override
    protected BatchItem createEmptyItem(int count) {
        if (count == 1) {
            return new BatchItem(false, true);
        } else if (count == 2) {
            return new BatchItem(true, false);
        } else {
            return new BatchItem(false, false);
        }
    }

    static class BatchItemViewHolder extends SplitterViewHolder {

        final TextView sum;
        final View div;
        final TextView date;
        final TextView status;
        final TextView number;
        final ImageView icon;

        BatchItemViewHolder(View view) {
            super(view);

            sum = view.findViewById(R.id.batch_sum);
            div = view.findViewById(R.id.batch_items_div);
            date = view.findViewById(R.id.batch_date);
            status = view.findViewById(R.id.batch_status);
            number = view.findViewById(R.id.batch_number);
            icon = view.findViewById(R.id.batch_icon);
        }

        /**
         * Takes a string resource id, not the text itself.
         */
        void setStatusText(int status_code) {
            status.setText(Utils.getString(status_code));
        }
    }

    private static class CurrentBatchViewHolder extends SplitterViewHolder {
        final TextView sum;
        final TextView number;
        final View div;

        CurrentBatchViewHolder(View itemView) {
            super(itemView);

            sum = itemView.findViewById(R.id.batch_current_item_sum);
            number = itemView.findViewById(R.id.batch_current_number);
            div = itemView.findViewById(R.id.batch_items_div);
        }
    }

    /**
     * One listener serves every row and reads the BatchItem from the clicked view's tag.
     * setOnBatchItemClickListener must be called before the first click, or the call goes to a
     * null listener.
     */
    private final View.OnClickListener batchListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            batchItemClickListener.onBatchItemClick((BatchItem) v.getTag());
        }
    };

    @Override
    public SkeletonGroupViewHolder onCreateOtherViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CURRENT_BATCH_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_current_batch,
                    parent, false);
            return new CurrentBatchViewHolder(view);
        }
        throw new IllegalStateException("BUG: viewHolder of unknown type. It should be " +
                "specified in getItemViewType method");
    }

    @Override
    public BatchItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_batch,
                parent, false);

        return new BatchItemViewHolder(view);
    }

    @Override
    public SplitterViewHolder onCreateSplitterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                        .list_item_date_splitter,
                parent, false);
        return new SplitterViewHolder(view);
    }

    @Override
    public ProgressViewHolder onCreateProgressViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress,
                parent, false);
        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindOtherViewHolder(SkeletonGroupViewHolder holder, int position,
                                      BatchItem item, boolean isLast) {
        // The type is found again from the position, and only current-batch rows are bound here.
        int type = getItemViewType(position);
        if (type == CURRENT_BATCH_TYPE) {
            CurrentBatchViewHolder model = (CurrentBatchViewHolder) holder;
            model.sum.setText(Utils.amountToMoneyFormat(item.getHostAmount(),
                    batchCurrency));

            model.itemView.setTag(item);
            model.itemView.setOnClickListener(batchListClickListener);
            // Shows the sequence number with the open time; getTimeOpened() must be non-null for
            // this row.
            model.number.setText(Utils.getString(R.string.batch_number_opened,
                    item.getSequenceNumber(),
                    Utils.dateToItemListString(item.getTimeOpened().toDate())));

            // The divider is visible only on the last row of the list.
            model.div.setVisibility(isLast ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onBindItemViewHolder(BatchItemViewHolder holder, BatchItem item, boolean isLast) {
        holder.sum.setText(Utils.amountToMoneyFormat(item.getHostAmount(), batchCurrency));

        // Code "0" gets the complete icon and success text; null and any other code both get the
        // error icon, with the "null" text and the error text respectively. Unlike the details
        // view, no code description is shown.
        if ("0".equals(item.getCode())) {
            holder.icon.setImageResource(R.drawable.ic_batch_complete);
            holder.setStatusText(R.string.batches_item_status_success);
        } else if (item.getCode() == null) {
            holder.icon.setImageResource(R.drawable.ic_batch_error);
            holder.setStatusText(R.string.batches_item_status_null);
        } else {
            holder.icon.setImageResource(R.drawable.ic_batch_error);
            holder.setStatusText(R.string.batches_item_status_error);
        }
        // A batch without a close time makes toDate() throw on null; the catch shows a fixed
        // placeholder text instead.
        try {
            holder.date.setText(Utils.dateToItemListString(item.getTimeClosed().toDate()));
        } catch (NullPointerException ex) {
            holder.date.setText("Нет данных");
        }
        holder.number.setText(Utils.getString(R.string.batch_number_opened, item.getSequenceNumber
                        (),
                Utils.dateToItemListString(item.getTimeOpened().toDate())));

        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(batchListClickListener);

        holder.div.setVisibility(isLast ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBindProgressViewHolder(ProgressViewHolder holder, BatchItem item) {

    }

    @Override
    public void onBindSplitterViewHolder(SplitterViewHolder holder, BatchItem item) {
        SimpleDateFormat dateFormatter;
        // The splitter uses the month pattern for the current year and the pattern with the year
        // otherwise, so the splitter item's close time must be non-null.
        if (Utils.isYearCurrent(item.getTimeClosed())) {
            dateFormatter = new SimpleDateFormat(getContext().getString(R.string
                    .batches_item_splitter_date_template),
                    Locale.getDefault());
        } else {
            dateFormatter = new SimpleDateFormat(getContext().getString(R.string
                    .batches_item_splitter_date_year_template),
                    Locale.getDefault());
        }
        String s = dateFormatter.format(item.getTimeClosed().toDate());
        // Capitalises only the first character of the formatted date, so "march" becomes "March".
        s = s.substring(0, 1).toUpperCase(Locale.getDefault()) + s.substring(1);
        holder.tvSplitterDate.setText(s);

    }

    @Override
    public int getOtherViewType(int position) {
        BatchItem item = items.get(position);
        // an open batch shown right after the first splitter is the current one
        if (position == 1 && item.getTimeClosed() == null) {
            return CURRENT_BATCH_TYPE;
        } else {
            // Any other row gets the base class's type.
            return super.getOtherViewType(position);
        }
    }

    private void addToCache(DataEntities.PagedBatches batches) {
        // Page index 0 starts a fresh load: it clears the cache and records the server's total
        // count. Later pages only clear inProgress. Items are appended in the order received.
        if (batches.index == 0) {
            cache.clear();
            totalServerCount = batches.totalCount;
        } else {
            inProgress = false;
        }

        for (int i = 0; i < batches.items.length; i++) {
            cache.add(new BatchItem(batches.items[i]));
        }
    }

    private List<BatchItem> splitData(List<BatchItem> incomingData) {
        List<BatchItem> listCache = new ArrayList<>();
        BatchItem previousItem = null;
        for (BatchItem item : incomingData) {
            // previousItem changes only when a splitter is added, so each item is compared with
            // the first item of its month group; the first item is compared with null. For March,
            // March, February the rows become splitter, March, March, splitter, February.
            if (item.isOtherMonth(previousItem)) {
                listCache.add(item.getSplitter());
                previousItem = item;
            }
            listCache.add(item);

        }
        return listCache;
    }

    public void addMoreData(DataEntities.PagedBatches pagedBatches) {
        // The whole cache is split again on every page, not just the new items. The cast relies on
        // splitData returning an ArrayList.
        scrollListener.loadDone(false);
        addToCache(pagedBatches);
        addMoreDataAndSkeletonFinish((ArrayList<BatchItem>) splitData(getCache()));
    }

    private List<BatchItem> getCache() {
        // Getting the cache also unpauses the scroll listener, so every call has this side effect.
        scrollListener.setPause(false);
        return cache;
    }

    public void notifyCurrentBatchChanged(BatchItem batchItem) {
        // Only the first row with no close time, which is the open batch, takes the new sum, and
        // only that position is redrawn.
        for (int i = 0; i < items.size(); i++) {
            BatchItem item = items.get(i);
            if (item.getTimeClosed() == null) {
                item.updateSum(batchItem);
                notifyItemChanged(i);
                break;
            }
        }
    }
}

/*
 * Shows payment history in a RecyclerView, with a date splitter row between days. Pages of
 * transactions arrive through addMoreData and addToCache stores them in the inherited cache.
 * setFilter then optionally narrows them by text with filterData, splitData inserts a splitter
 * before each new day, and the result goes to the base class for display. While a text filter is
 * active the scroll listener is paused, and it resumes when the whole cache is shown again.
 * notifyItemChange refreshes rows in place, and getHistoryFilter derives a date range from the
 * displayed items.
 */
package com.obmeto.toph.flow.history.adapters;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.Strings;
import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.flow.history.HistoryFilter;
import com.obmeto.toph.nav.adapters.ProgressViewHolder;
import com.obmeto.toph.nav.adapters.SkeletonGroupViewHolder;
import com.obmeto.toph.nav.adapters.SplitterAdapter;
import com.obmeto.toph.nav.adapters.SplitterViewHolder;
import com.obmeto.toph.utils.LocalCurrency;
import com.obmeto.toph.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class HistoryItemAdapter extends SplitterAdapter<HistoryItemAdapter.HistoryItemViewHolder, SplitterViewHolder, ProgressViewHolder, HistoryItem> {
    private static final String TAG = HistoryItemAdapter.class.getCanonicalName();


    public void measureHeightRecyclerView(RecyclerView recyclerView) {
        super.measureHeightRecyclerViewAndItem(recyclerView, R.layout.list_item_history);
    }

    @Override
    protected HistoryItem createEmptyItem(int itemViewType) {
        // view type 1 is the date splitter
        return new HistoryItem(itemViewType == 1);
    }

    @Override
    public HistoryItemViewHolder onCreateItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_history, parent, false);
        return new HistoryItemViewHolder(view);
    }

    @Override
    public SplitterViewHolder onCreateSplitterViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_date_splitter, parent, false);
        return new SplitterViewHolder(view);
    }

    @Override
    public ProgressViewHolder onCreateProgressViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_progress, parent, false);
        return new ProgressViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(HistoryItemViewHolder holder, HistoryItem item, boolean showSeparator) {
        // The status picks the icon, the sum colour and whether a click listener is attached.
        // PROCESSING rows get no listener here, and a status not listed, such as NORETURN, only
        // logs a warning.
        switch (item.getTransaction().status) {

            case PROCESSING:
                holder.imageHint.setImageResource(R.drawable.ic_payment_wait);
                holder.tvSum.setTextColor(ContextCompat.getColor(holder.imageHint.getContext(), R.color.text_gray));
                break;
            case APPROVED:
            case PARTIALLY_CANCELED:
                holder.imageHint.setImageResource(R.drawable.ic_payment_ok);
                holder.tvSum.setTextColor(ContextCompat.getColor(holder.imageHint.getContext(), R.color.colorPrimary));
                holder.itemView.setOnClickListener(splitterAdapterItemClickListener);
                break;
            case DECLINED:
            case FAILED:
                holder.imageHint.setImageResource(R.drawable.ic_payment_error);
                holder.tvSum.setTextColor(ContextCompat.getColor(holder.imageHint.getContext(), R.color.colorError));
                holder.itemView.setOnClickListener(splitterAdapterItemClickListener);
                break;
            case CANCELED:
                holder.imageHint.setImageResource(R.drawable.ic_payment_cancel);
                holder.tvSum.setTextColor(ContextCompat.getColor(holder.imageHint.getContext(), R.color.colorBlue));
                holder.itemView.setOnClickListener(splitterAdapterItemClickListener);
                break;
            case RETURNED:
                holder.imageHint.setImageResource(R.drawable.ic_payment_refund);
                holder.tvSum.setTextColor(ContextCompat.getColor(holder.imageHint.getContext(), R.color.colorAccentDark));
                holder.itemView.setOnClickListener(splitterAdapterItemClickListener);
                break;
            default:
                Log.w(TAG, "onBindItemViewHolder: unexpected transaction status=" + item.getTransaction().status);
        }
        holder.tvName.setText(item.getItemName());
        holder.imageHint.setVisibility(View.VISIBLE);
        holder.tvCard.setText(Strings.isEmptyOrWhitespace(item.cardNumber) ?
                holder.itemView.getResources().getString(R.string.history_blank_card_number) : item.cardNumber);
        holder.tvDate.setText(Utils.dateToItemListString(item.itemDate.toDate()).toUpperCase(Locale.getDefault()));
        // The pattern groups thousands, shows up to two decimals and puts the currency sign after
        // the number, using symbols built for the item's currency code; 1234.5 becomes 1,234.5
        // followed by the sign, with separators taken from those symbols.
        DecimalFormat df = new DecimalFormat("###,###.## \u00a4", Utils.getFormatSymbols(LocalCurrency.getSymbolByCode(item.itemCurrencyCode)));
        holder.imageCurrentBatch.setVisibility(item.getTransaction().currentBatch ? View.VISIBLE : View.INVISIBLE);
        String sum = df.format(item.itemSum);

        // Approved and partially cancelled payments get a plus sign, cancellations and refunds a
        // minus; other statuses show the bare amount.
        if (item.getTransaction().status == DataEntities.TransactionStatus.APPROVED || item.getTransaction().status == DataEntities.TransactionStatus.PARTIALLY_CANCELED) {
            sum = "+" + sum;
        } else if (item.getTransaction().status == DataEntities.TransactionStatus.CANCELED || item.getTransaction().status == DataEntities.TransactionStatus.RETURNED) {
            sum = "-" + sum;
        }

        holder.tvSum.setText(sum);
        // The bound item is kept as the view tag, so a click handler on the row can read it back.
        holder.itemView.setTag(item);
    }

    @Override
    public void onBindProgressViewHolder(ProgressViewHolder holder, HistoryItem item) {

    }

    @Override
    public void onBindSplitterViewHolder(SplitterViewHolder holder, HistoryItem item) {
        holder.tvSplitterDate.setText(Utils.dateToHistorySplitterItemString(item.itemDate.toDate()));
    }

    static class HistoryItemViewHolder extends SkeletonGroupViewHolder {
        final ImageView imageHint;
        final TextView tvCard;
        final TextView tvName;
        final ImageView imageCurrentBatch;
        final TextView tvSum;
        final TextView tvDate;
        final View divHistItem;

        HistoryItemViewHolder(View view) {
            super(view);
            imageHint = view.findViewById(R.id.hist_item_card_icon);
            tvCard = view.findViewById(R.id.hist_card_number);
            tvName = view.findViewById(R.id.hist_item_name);
            imageCurrentBatch = view.findViewById(R.id.current_batch_icon);
            tvSum = view.findViewById(R.id.hist_item_sum);
            tvDate = view.findViewById(R.id.hist_item_date);
            divHistItem = view.findViewById(R.id.div_hist_item);
        }

        @Override
        public void resetState() {
        }
    }

    /**
     * Page 0 starts over: the cache is emptied and the server's total count is recorded. Later
     * pages clear the inProgress flag instead and are appended, so the cache keeps arrival order
     * across pages.
     */
    private void addToCache(DataEntities.PagedTransactions pagedTransactions) {
        if (pagedTransactions.pageIndex == 0) {
            cache.clear();
            totalServerCount = pagedTransactions.totalItemsCount;
        } else {
            inProgress = false;
        }
        for (int i = 0; i < pagedTransactions.transactions.length; i++) {
            cache.add(new HistoryItem(pagedTransactions.transactions[i]));
        }
    }

    /**
     * Pauses the scroll listener for as long as a filtered list is shown; getCache resumes it when
     * the full cache is shown again.
     */
    private List<HistoryItem> filterData(String filterText) {
        scrollListener.setPause(true);

        List<HistoryItem> result = new ArrayList<>();
        for (HistoryItem item : cache) {
            if (item.fullTextFound(filterText)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Expects the input grouped by day, since a splitter is added whenever the day differs from
     * that of the last splitter. Items on day A, day A and day B give splitter A, item, item,
     * splitter B, item. If days were interleaved, a day would get more than one splitter.
     */
    private List<HistoryItem> splitData(List<HistoryItem> input) {
        List<HistoryItem> result = new ArrayList<>();
        DateTime lastSplitterDate = null;
        for (HistoryItem item : input) {
            if (item.isOtherDay(lastSplitterDate)) {
                result.add(item.getSplitter());
                lastSplitterDate = item.itemDate;
            }
            result.add(item);
        }
        return result;
    }

    public boolean isEmpty() {
        return cache.isEmpty();
    }

    /**
     * The cache must be updated before setFilter rebuilds the list. Passing an empty filter drops
     * any search text, so the whole cache is shown after each page.
     */
    public void addMoreData(DataEntities.PagedTransactions pagedTransactions) {
        scrollListener.loadDone(false);
        addToCache(pagedTransactions);
        setFilter("");
    }

    /**
     * TextUtils.isEmpty already treats null as empty, so null and empty text both show the full
     * cache.
     */
    public void setFilter(String filterText) {
        List<HistoryItem> filteredByText = filterText != null && !TextUtils.isEmpty(filterText) ?
                filterData(filterText) :
                getCache();

        addMoreDataAndSkeletonFinish((ArrayList) splitData(filteredByText));
    }

    private List<HistoryItem> getCache() {
        scrollListener.setPause(false);
        return cache;
    }

    /**
     * Walks the displayed items, splitters included, so the index i passed to notifyItemChanged
     * matches the row's place in items. Each non-splitter row whose transaction reference equals
     * trnReference has its sum recomputed and is redrawn.
     */
    public void notifyItemChange(String trnReference) {
        for (int i = 0; i < items.size(); i++) {
            HistoryItem item = items.get(i);
            if (!item.isSplitterItem) {
                if (item.getTransaction() != null) {
                    if (item.getTransaction().reference.equals(trnReference)) {
                        item.updateSum();
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * With no items the filter keeps the builder defaults. Otherwise the first item's date becomes
     * the upper bound, and the last item's date moved back 100 ms becomes the lower bound. The
     * first row is normally a splitter, which carries the same date as the transaction after it.
     */
    public HistoryFilter getHistoryFilter() {
        HistoryFilter filter = new HistoryFilter.Builder().build();
        if (items.size() > 0) {
            filter = new HistoryFilter.Builder()
                    .dateUntil(items.get(0).itemDate)
                    .dateSince(items.get(items.size() - 1).itemDate.minusMillis(100))
                    .build();
        }
        return filter;
    }
}

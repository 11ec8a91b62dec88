/*
 * Shows payment transactions in a list, with a date header row before each new calendar day, on
 * top of the inherited SplitterAdapter. Server pages arrive through addPage and are wrapped as
 * TransactionItem objects in the inherited cache. Every page then goes through filter, which picks
 * the matching items, inserts the date headers and hands the rebuilt list to
 * addMoreDataAndSkeletonFinish. Binding turns each item's transaction status into an icon, a sum
 * colour, a sign and click handling, while refreshByReference recomputes the amounts of rows
 * already in the list.
 */
package history;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.utils.AppUtils;
import com.obmeto.toph.utils.LocalCurrency;

import com.obmeto.toph.nav.adapters.ProgressViewHolder;
import com.obmeto.toph.nav.adapters.SkeletonGroupViewHolder;
import com.obmeto.toph.nav.adapters.SplitterAdapter;
import com.obmeto.toph.nav.adapters.SplitterViewHolder;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

import ru.melrano.taponphone.R;

import org.apache.commons.lang3.StringUtils;

public final class TransactionHistoryAdapter extends SplitterAdapter<TransactionHistoryAdapter.HistoryItemHolder,
        SplitterViewHolder, ProgressViewHolder, TransactionItem> {

    /**
     * Caches the child views of one transaction row, looked up once when the row is inflated, so
     * binding does not search the view tree again.
     */
    public static final class HistoryItemHolder extends SkeletonGroupViewHolder {

        public final ImageView cardIcon;
        public final TextView cardNumber;
        public final TextView nameText;
        public final ImageView batchIcon;
        public final TextView sumText;
        public final TextView dateText;

        public HistoryItemHolder(View itemView) {
            super(itemView);
            cardIcon = itemView.findViewById(R.id.hist_item_card_icon);
            cardNumber = itemView.findViewById(R.id.hist_card_number);
            nameText = itemView.findViewById(R.id.hist_item_name);
            batchIcon = itemView.findViewById(R.id.current_batch_icon);
            sumText = itemView.findViewById(R.id.hist_item_sum);
            dateText = itemView.findViewById(R.id.hist_item_date);
            itemView.findViewById(R.id.div_hist_item);
        }

        @Override
        public final void resetState() {}
    }

    /**
     * A viewType of 1 yields a splitter item; any other value yields a non-splitter item with no
     * transaction, timestamp or amount yet.
     */
    @Override
    protected final TransactionItem createEmptyItem(int viewType) {
        return new TransactionItem(viewType == 1);
    }

    @Override
    public final HistoryItemHolder onCreateItemViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_history, parent, false);
        return new HistoryItemHolder(itemView);
    }

    @Override
    public final SplitterViewHolder onCreateSplitterViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_date_splitter, parent, false);
        return new SplitterViewHolder(itemView);
    }

    @Override
    public final ProgressViewHolder onCreateProgressViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_progress, parent, false);
        return new ProgressViewHolder(itemView);
    }

    @Override
    public final void onBindItemViewHolder(final HistoryItemHolder holder1, final TransactionItem holder2, boolean flag) {
        final HistoryItemHolder holderItem = (HistoryItemHolder) holder1;
        final TransactionItem item = (TransactionItem) holder2;

        int iconDrawableId;
        int color;

        // PROCESSING and unknown statuses get no click listener here; every other listed status
        // makes the row clickable through the adapter's shared listener.
        switch (item.transaction.status) {
            case PROCESSING:
                iconDrawableId = R.drawable.ic_payment_wait;
                color = R.color.text_gray;
                break;
            case APPROVED:
                holderItem.itemView.setOnClickListener(splitterAdapterItemClickListener);
                iconDrawableId = R.drawable.ic_payment_ok;
                color = R.color.colorPrimary;
                break;
            case RETURNED:
                holderItem.itemView.setOnClickListener(splitterAdapterItemClickListener);
                iconDrawableId = R.drawable.ic_payment_refund;
                color = R.color.colorAccentDark;
                break;
            case PARTIALLY_CANCELED:
                holderItem.itemView.setOnClickListener(splitterAdapterItemClickListener);
                iconDrawableId = R.drawable.ic_payment_ok;
                color = R.color.colorPrimary;
                break;
            case CANCELED:
                holderItem.itemView.setOnClickListener(splitterAdapterItemClickListener);
                iconDrawableId = R.drawable.ic_payment_cancel;
                color = R.color.colorBlue;
                break;
            case DECLINED:
            case FAILED:
                holderItem.itemView.setOnClickListener(splitterAdapterItemClickListener);
                iconDrawableId = R.drawable.ic_payment_error;
                color = R.color.colorError;
                break;
            // An unknown status leaves both ids at 0, so the check below skips the icon and the
            // sum colour, but the rest of the row is still bound.
            default:
                iconDrawableId = 0;
                color = 0;
                Log.w("oe.b", "onBindItemViewHolder: unexpected transaction status=" + item.transaction.status);
        }

        // color is a colour resource id, resolved against the icon's context into an actual colour
        // value.
        if (iconDrawableId != 0) {
            holderItem.cardIcon.setImageResource(iconDrawableId);
            // set sum color
            holderItem.sumText.setTextColor(ContextCompat.getColor(holderItem.cardIcon.getContext(), color));
        }
        // set name
        holderItem.nameText.setText(item.statusText());
        // set icon
        holderItem.cardIcon.setVisibility(View.VISIBLE);
        // set masked card
        String cardStringLabel = item.maskedPanLabel;
        // A null, empty or whitespace-only label is replaced by a placeholder string from
        // resources.
        if (StringUtils.isBlank(cardStringLabel)) {
            cardStringLabel = holderItem.itemView.getResources().getString(R.string.history_blank_card_number);
        }
        holderItem.cardNumber.setText(cardStringLabel);
        // set timestamp of payment
        String dateString = AppUtils.formatDate(item.timestamp.toDate()).toUpperCase(Locale.getDefault());
        holderItem.dateText.setText(dateString);
        // set sum
        Format decimalFormat = new DecimalFormat("###,###.## " + "\u00A4",
                AppUtils.createCurrencySymbols(LocalCurrency.getSymbolByCode(item.currency)));
        // INVISIBLE rather than GONE keeps the batch icon's space, so rows with and without it
        // stay aligned.
        int visibility;
        if (item.transaction.currentBatch) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        holderItem.batchIcon.setVisibility(visibility);
        // The pattern prints at most two fraction digits without trailing zeros, grouped in
        // threes, then a space and the currency symbol that createCurrencySymbols supplies for
        // item.currency, so 1234.50 prints as the digits 1,234.5 followed by that symbol.
        String amountLabel = decimalFormat.format(item.amount);
        // concat sign
        if (item.transaction.status == DataEntities.TransactionStatus.APPROVED
                || item.transaction.status == DataEntities.TransactionStatus.PARTIALLY_CANCELED) {
            // Approved and partially cancelled sums get a plus and cancelled and returned ones a
            // minus, while processing, declined and failed sums stay unsigned.
            amountLabel = "+" + amountLabel;
        } else if (item.transaction.status == DataEntities.TransactionStatus.CANCELED
                || item.transaction.status == DataEntities.TransactionStatus.RETURNED) {
            amountLabel = "-" + amountLabel;
        }
        holderItem.sumText.setText(amountLabel);
        // Tags the row view with its item, so the bound item can be read back from the view with
        // getTag().
        holderItem.itemView.setTag(item);
    }

    /**
     * Binds nothing, because progress rows show no item data.
     */
    @Override
    public final void onBindProgressViewHolder(ProgressViewHolder holder1, TransactionItem holder2) {
        final ProgressViewHolder holderItem = (ProgressViewHolder) holder1;
        final TransactionItem item = (TransactionItem) holder2;
    }

    @Override
    public final void onBindSplitterViewHolder(SplitterViewHolder holderItem, TransactionItem holder2) {
        TransactionItem item = (TransactionItem) holder2;
        // The header pattern comes from resources and is applied in the default locale.
        // item.timestamp here is the timestamp of the first item of that day, as set in filter.
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.getString(R.string.history_item_splitter_date_format), Locale.getDefault());

        holderItem.tvSplitterDate.setText(dateFormat.format(item.timestamp.toDate()));
    }

    /**
     * Page 0 replaces all items and resets totalServerCount. Later pages append and clear
     * inProgress. The list is then rebuilt with an empty filter, so an active search is dropped.
     */
    public final void addPage(DataEntities.PagedTransactions pagedTransactions) {
        // Tells the scroll listener the pending load has finished before the new page is merged.
        scrollListener.loadDone(false);
        if (pagedTransactions.pageIndex == 0) {
            cache.clear();
            totalServerCount = pagedTransactions.totalItemsCount;
        } else {
            inProgress = false;
        }

        // Each transaction goes through TransactionItem's transaction constructor, which derives
        // its card label and decimal amount, and the items keep the server's order.
        for (int i = 0 ; i < pagedTransactions.transactions.length; i++) {
            cache.add(new TransactionItem(pagedTransactions.transactions[i]));
        }

        // init list
        filter("");
    }

    /**
     * Recomputes the decimal amount of each listed item whose transaction reference equals
     * reference and redraws just that row. The loop does not stop at the first match, so every
     * matching row is refreshed. Splitter items and items without a transaction are skipped.
     */
    public final void refreshByReference(final String reference) {
        for (int i = 0; i < items.size(); i++) {
            final TransactionItem item = items.get(i);
            if (!item.isSplitterItem && item.transaction != null
                    && item.transaction.reference.equals(reference)) {
                item.formatAmount();
                notifyItemRangeChanged(i, 1, null);
            }
        }
    }

    public final void filter(String filter) {

        // With a null or empty filter, output is the cache itself, so every cached item is shown.
        List output = cache;

        if (!TextUtils.isEmpty(filter)) {
            // A non-empty search pauses the scroll listener, and an empty one in the else branch
            // resumes it.
            scrollListener.setPause(true);

            final String FORMAT_TO_COMPARE_WITH = AppUtils.getString(R.string.general_ui_datetime_format);

            output = new ArrayList<>();
            // Pattern.quote makes the search text literal, so characters such as "." or "(" match
            // themselves. Date, status and type texts compare case-insensitively, and every other
            // field uses a case-sensitive substring test. An item is kept when any one field
            // contains the text. Amounts are matched without grouping and with at most two
            // fraction digits, so 1234.50 is searched as 1234, the locale's decimal separator,
            // then 5, and a query with a grouping separator never matches an amount.
            for (TransactionItem item : cache) {
                if (!item.isSplitterItem
                        && ((item.maskedPanLabel != null && item.maskedPanLabel.contains(filter)) ||
                        (item.timestamp != null && Pattern.compile(Pattern.quote(filter),
                                Pattern.CASE_INSENSITIVE).matcher(AppUtils.formatDate(item.timestamp.toDate())).find()) ||
                        new DecimalFormat("######.##").format(item.amount).contains(filter) ||
                        Pattern.compile(Pattern.quote(filter), Pattern.CASE_INSENSITIVE).matcher(item.statusText()).find() ||
                        (item.transaction != null && (
                                (item.transaction.timestamp != null && new SimpleDateFormat(FORMAT_TO_COMPARE_WITH,
                                        Locale.getDefault()).format(item.transaction.timestamp.toDate()).contains(filter)) ||
                                        (item.transaction.cancelled != null && new SimpleDateFormat(FORMAT_TO_COMPARE_WITH,
                                                Locale.getDefault()).format(item.transaction.cancelled.toDate()).contains(filter)) ||
                                        (item.transaction.responseCode != null && item.transaction.responseCode.contains(filter)) ||
                                        (Long.toString(item.transaction.sequenceNumber).contains(filter)) ||
                                        (item.transaction.authCode != null && item.transaction.authCode.contains(filter)) ||
                                        (item.transaction.referenceNumber != null && item.transaction.referenceNumber.contains(filter)) ||
                                        (item.transaction.type != null && Pattern.compile(Pattern.quote(filter), Pattern.CASE_INSENSITIVE).matcher(item.transaction.type.toString()).find())
                        ))
                )) {
                    output.add(item);
                }
            }
        } else {
            scrollListener.setPause(false);
        }

        ArrayList sortedAndWithSplitsResult = new ArrayList();

        DateTime previousDate = null;
        for (TransactionItem item : (List<TransactionItem>) output) {

            boolean needsHeader = false;

            // A header is added whenever an item's day of year or year differs from the last
            // header's, so the same day in different years still splits. Items on day A, day A and
            // day B give header, item, item, header, item. Output is not re-sorted, so each day's
            // items must already be adjacent or that day gets several headers, and every item here
            // needs a non-null timestamp.
            if (previousDate != null) {
                needsHeader = item.timestamp.getDayOfYear() != previousDate.getDayOfYear()
                        || item.timestamp.getYear() != previousDate.getYear();
            } else {
                needsHeader = true;
            }

            if (needsHeader) {
                sortedAndWithSplitsResult.add(new TransactionItem(item.timestamp));
                previousDate = item.timestamp;
            }

            sortedAndWithSplitsResult.add(item);
        }

        // The rebuilt list, headers included, goes to the inherited addMoreDataAndSkeletonFinish.
        addMoreDataAndSkeletonFinish(sortedAndWithSplitsResult);
    }
}

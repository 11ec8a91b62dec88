/*
 * Fills a given ViewGroup with rows built from ItemInfo entries, one inflated layout per entry.
 * The constructor clears the parent and gets the inflater. inflateView then picks a holder by the
 * entry's type: a label-and-value row, an uppercased header, or a transaction row with a signed,
 * currency-formatted amount and a date. Amounts are divided by 100 for display. inflateView only
 * builds the view and does not attach it, so the caller must add it.
 */
package com.obmeto.toph.flow;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.utils.LocalCurrency;
import com.obmeto.toph.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemsInfoAdapter {
    protected final List<ItemInfo> itemInfoList = new ArrayList<>();
    private static final String TAG = ItemsInfoAdapter.class.getSimpleName();
    private LayoutInflater layoutInflater;
    protected ViewGroup viewGroup;

    /**
     * Removes any children the parent already has, so rows from an earlier fill of the same parent
     * are dropped; the inflater comes from the parent's context.
     */
    public ItemsInfoAdapter(ViewGroup parent) {
        this.viewGroup = parent;
        viewGroup.removeAllViews();
        layoutInflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns a detached row for itemInfo, or null if its type matches no case; a null type throws
     * NullPointerException in the switch. CANCEL_LAYOUT and APPROVED_LAYOUT share one layout and
     * holder, which branches on the type itself.
     */
    protected View inflateView(ItemInfo itemInfo) {
        View v = null;

        switch (itemInfo.type) {
            case DATA_LAYOUT:
                v = new DataViewHolder(layoutInflater.inflate(R.layout.list_item_pay_info, null)).setPayInfo(itemInfo);
                break;
            case HEADER_LAYOUT:
                v = new HeaderViewHolder(layoutInflater.inflate(R.layout.list_item_date_splitter, null)).setPayInfo(itemInfo);
                break;
            case CANCEL_LAYOUT:
                v = new TransactionViewHolder(layoutInflater.inflate(R.layout.list_item_current_batch, null))
                        .setPayInfo(itemInfo);
                break;
            case APPROVED_LAYOUT:
                v = new TransactionViewHolder(layoutInflater.inflate(R.layout.list_item_current_batch, null))
                        .setPayInfo(itemInfo);
                break;
        }

        return v;
    }

    /**
     * Data for one row: a string resource id and value for label rows, a resource id alone for
     * headers, or a transaction for the two transaction row types.
     */
    public static class ItemInfo {
        final String value;
        final int resId;
        ItemInfoType type;
        DataEntities.Transaction transaction;


        public ItemInfo(int resId, String value) {
            this.resId = resId;
            this.value = value;
            this.type = ItemInfoType.DATA_LAYOUT;
        }

        public ItemInfo(int resId, ItemInfoType type) {
            this.resId = resId;
            this.value = null;
            this.type = type;
        }

        /**
         * resId is 0 here, so this entry must only get APPROVED_LAYOUT or CANCEL_LAYOUT, because
         * the label and header holders pass resId to getString, which fails for 0.
         */
        public ItemInfo(DataEntities.Transaction transaction, ItemInfoType type) {
            this.resId = 0;
            this.value = null;
            this.transaction = transaction;
            this.type = type;
        }
    }

    public enum ItemInfoType {
        DATA_LAYOUT,
        HEADER_LAYOUT,
        APPROVED_LAYOUT,
        CANCEL_LAYOUT

    }

    static class DataViewHolder {
        private final TextView tvPayInfoName;
        private final TextView tvPayInfoValue;
        private final View rootView;


        DataViewHolder(View rootView) {
            this.rootView = rootView;
            tvPayInfoValue = rootView.findViewById(R.id.tvPayInfoValue);
            tvPayInfoName = rootView.findViewById(R.id.tvPayInfoName);
        }

        /**
         * The label comes from the resource id and the value text is used as given; a null value
         * shows as empty text.
         */
        View setPayInfo(ItemInfo itemInfo) {
            tvPayInfoName.setText(rootView.getResources().getString(itemInfo.resId));
            tvPayInfoValue.setText(itemInfo.value);

            return rootView;
        }
    }

    static class HeaderViewHolder{
        private final View rootView;
        private final TextView splitter_date;

        HeaderViewHolder(View rootView) {
            this.rootView = rootView;
            splitter_date = rootView.findViewById(R.id.splitter_date);
        }

        /**
         * Uppercasing uses the device's default locale, so the result follows that language's case
         * rules.
         */
        View setPayInfo(ItemInfo itemInfo) {
            splitter_date.setText(splitter_date.getResources().getString(itemInfo.resId)
                    .toUpperCase(Locale.getDefault()));

            return rootView;
        }
    }

    static class TransactionViewHolder {

        private final View rootView;
        private final ImageView batch_current_icon;
        private final TextView batch_current_title;
        private final TextView batch_current_number;
        private final TextView batch_current_item_sum;

        TransactionViewHolder(View rootView) {
            this.rootView = rootView;
            batch_current_icon = rootView.findViewById(R.id.batch_current_icon);
            batch_current_title = rootView.findViewById(R.id.batch_current_title);
            batch_current_number = rootView.findViewById(R.id.batch_current_number);
            batch_current_item_sum = rootView.findViewById(R.id.batch_current_item_sum);
        }

        /**
         * The formatter gets its symbols from Utils.getFormatSymbols for the symbol of the
         * transaction's currency code. The optional decimals in ###,###.## drop trailing zeros, so
         * 12300 shows as 123 and 12345 as 123.45, each followed by a space and the currency sign.
         * The transaction must be non-null because it is read before the switch.
         */
        View setPayInfo(ItemInfo itemInfo) {
            DecimalFormat decimalFormat = new DecimalFormat("###,###.## \u00a4",
                    Utils.getFormatSymbols(LocalCurrency.getSymbolByCode(itemInfo.transaction.currency)));
            switch (itemInfo.type) {


                // Approved rows use the ok icon and the primary color, and the amount always gets
                // a + prefix.
                case APPROVED_LAYOUT:
                    batch_current_icon.setImageResource(R.drawable.ic_payment_ok);

                    batch_current_item_sum.setTextColor(ContextCompat.getColor(batch_current_item_sum.getContext(),
                            R.color.colorPrimary));

                    // store the amount as a positive value
                    if(itemInfo.transaction.amount<0)
                        itemInfo.transaction.amount = itemInfo.transaction.amount - itemInfo.transaction.amount - itemInfo.transaction.amount;

                    // The negation above writes back into the transaction object, so later renders
                    // of it see the positive value, e.g. -1500 - (-1500) - (-1500) = 1500. For
                    // PARTIALLY_CANCELED the shown sum adds canceledAmount back: amount 700 and
                    // canceledAmount 300 give 1000, shown as +10. Dividing a whole number by 100
                    // at scale 2 is exact, so RoundingMode.UP only acts on fractional amounts.
                    if (itemInfo.transaction.status == DataEntities.TransactionStatus.PARTIALLY_CANCELED)
                        batch_current_item_sum.setText("+" +
                                decimalFormat.format(BigDecimal.valueOf(itemInfo.transaction.canceledAmount + itemInfo.transaction.amount)
                                        .divide(BigDecimal.valueOf(100L), 2, RoundingMode.UP)));
                    else
                        batch_current_item_sum.setText("+" +
                                decimalFormat.format(BigDecimal.valueOf(itemInfo.transaction.amount)
                                        .divide(BigDecimal.valueOf(100L), 2, RoundingMode.UP)));


                    // The date comes from the transaction timestamp, which must be non-null.
                    batch_current_number.setText(Utils.dateToItemListString(itemInfo.transaction.timestamp.toDate())
                            .toUpperCase(Locale.getDefault()));
                    batch_current_title.setText(R.string.history_item_type_approved);
                    break;

                // Cancel rows show canceledAmount with a - prefix and the cancellation time, so
                // cancelled must be non-null. amount is not read here, and canceledAmount is not
                // sign-corrected.
                case CANCEL_LAYOUT:
                    batch_current_icon.setImageResource(R.drawable.ic_payment_cancel);
                    batch_current_item_sum.setTextColor(ContextCompat.getColor(batch_current_item_sum.getContext(),
                            R.color.colorBlue));
                    batch_current_item_sum.setText("-" +
                            decimalFormat.format(BigDecimal.valueOf(itemInfo.transaction.canceledAmount)
                                    .divide(BigDecimal.valueOf(100L), 2, RoundingMode.UP)));

                    batch_current_number.setText(Utils.dateToItemListString(itemInfo.transaction.cancelled.toDate())
                            .toUpperCase(Locale.getDefault()));
                    batch_current_title.setText(R.string.history_item_type_partial_void);
                    break;

                // Any other type only logs, so the inflated layout keeps its default contents.
                default:
                    Log.w(TAG, "setPayInfo: unexpected item info type: " + itemInfo.type);
            }
            return rootView;
        }
    }

}

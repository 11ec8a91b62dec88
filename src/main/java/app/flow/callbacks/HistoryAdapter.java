/*
 * Builds one row view for a payment history list from an ItemInfo, picking the layout by the index
 * PaymentTypeMapper.ordinal returns for the item's kind. Index 0 gives a name and value row, 1 a
 * date splitter, 2 an approved payment row and 3 a partial void row; any other index gives null.
 * The constructor clears the container's existing views and takes a LayoutInflater from its
 * context. Rows are inflated with no parent, so attaching them to the container is left to the
 * caller.
 */
package app.flow.callbacks;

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

import mapping.PaymentTypeMapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import ru.melrano.taponphone.R;

public class HistoryAdapter {
    public final ViewGroup container;
    public final LayoutInflater inflater;
    public final ArrayList<ItemInfo> items = new ArrayList();

    public HistoryAdapter(ViewGroup viewGroup) {
        this.container = viewGroup;
        viewGroup.removeAllViews();
        this.inflater = (LayoutInflater) viewGroup.getContext().getSystemService("layout_inflater");
    }

    public final View createItemView(ItemInfo itemInfo) {
        int kindIndex = PaymentTypeMapper.ordinal(itemInfo.kind);
        if (kindIndex != 0) {
            if (kindIndex == 1) {
                // The splitter uses only titleRes, upper-cased in the default locale; text and
                // transaction are ignored.
                View view = this.inflater.inflate(R.layout.list_item_date_splitter, (ViewGroup) null);
                TextView dateView = (TextView) view.findViewById(R.id.splitter_date);
                dateView.setText(dateView.getResources().getString(itemInfo.titleRes).toUpperCase(Locale.getDefault()));
                return view;
            } else if (!(kindIndex == 2 || kindIndex == 3)) {
                return null;
            } else {
                View view = this.inflater.inflate(R.layout.list_item_current_batch, (ViewGroup) null);
                ImageView iconView = (ImageView) view.findViewById(R.id.batch_current_icon);
                TextView titleView = (TextView) view.findViewById(R.id.batch_current_title);
                TextView numberView = (TextView) view.findViewById(R.id.batch_current_number);
                TextView sumView = (TextView) view.findViewById(R.id.batch_current_item_sum);
                // The pattern groups thousands, shows at most two fractional digits and places the
                // currency symbol after the number, with symbols built from the transaction's
                // currency code.
                DecimalFormat decimalFormat = new DecimalFormat("###,###.## \u00a4", AppUtils.createCurrencySymbols(LocalCurrency.getSymbolByCode(itemInfo.transaction.currency)));
                DataEntities.Transaction transaction = itemInfo.transaction;
                int kind = itemInfo.kind;
                // Same mapping as above, so this splits the 2 and 3 cases; the warning covers any
                // other index and leaves the row's texts unset.
                int typeIndex = PaymentTypeMapper.ordinal(kind);
                if (typeIndex != 2) {
                    if (typeIndex != 3) {
                        Log.w("j", "setPayInfo: unexpected item info type: ".concat(String.valueOf(kind)));
                    } else {
                        imageViewCancel(iconView);
                        int color = ContextCompat.getColor(sumView.getContext(), R.color.colorBlue);
                        sumView.setTextColor(color);
                        // Partial void rows show the cancelled amount with a minus sign, e.g.
                        // canceledAmount 2550 gives 25.50 before formatting, and the cancellation
                        // date rather than the payment time.
                        sumView.setText('-' + decimalFormat.format(BigDecimal.valueOf(transaction.canceledAmount).divide(BigDecimal.valueOf(100), 2, RoundingMode.UP)));
                        numberView.setText(AppUtils.formatDate(transaction.cancelled.toDate()).toUpperCase(Locale.getDefault()));
                        titleView.setText(R.string.history_item_type_partial_void);
                    }
                } else {
                    iconView.setImageResource(R.drawable.ic_payment_ok);
                    int color = ContextCompat.getColor(sumView.getContext(), R.color.colorPrimary);
                    sumView.setTextColor(color);
                    long amount = transaction.amount;
                    // approved payments are always shown with a positive amount
                    if (amount < 0) {
                        // The absolute value is written back into the Transaction object itself,
                        // so later readers of that transaction see the positive amount too.
                        transaction.amount = 0 - amount;
                    }
                    // For a partially cancelled payment the shown sum adds the cancelled part back
                    // to amount, e.g. amount 1500 and canceledAmount 500 give +20.00 before
                    // formatting.
                    if (transaction.status == DataEntities.TransactionStatus.PARTIALLY_CANCELED) {
                        sumView.setText('+' + decimalFormat.format(BigDecimal.valueOf(transaction.canceledAmount + transaction.amount).divide(BigDecimal.valueOf(100), 2, RoundingMode.UP)));
                    } else {
                        // Dividing a whole number by 100 at scale 2 is always exact, so
                        // RoundingMode.UP never changes the digits here.
                        sumView.setText('+' + decimalFormat.format(BigDecimal.valueOf(transaction.amount).divide(BigDecimal.valueOf(100), 2, RoundingMode.UP)));
                    }
                    numberView.setText(AppUtils.formatDate(transaction.timestamp.toDate()).toUpperCase(Locale.getDefault()));
                    titleView.setText(R.string.history_item_type_approved);
                }
                return view;
            }
        } else {
            // titleRes supplies the name and text the value; text is null for items built without
            // it.
            View view = this.inflater.inflate(R.layout.list_item_pay_info, (ViewGroup) null);
            TextView valueView = (TextView) view.findViewById(R.id.tvPayInfoValue);
            ((TextView) view.findViewById(R.id.tvPayInfoName)).setText(view.getResources().getString(itemInfo.titleRes));
            valueView.setText(itemInfo.text);
            return view;
        }
    }

    private static void imageViewCancel(ImageView iconView) {
        iconView.setImageResource(R.drawable.ic_payment_cancel);
    }

    /**
     * Holds either a transaction row, whose kind is passed in and whose titleRes is 0 and text
     * null, or a text row with no transaction: the two-argument text constructor fixes kind 1 and
     * the title-only one kind 2.
     */
    public static final class ItemInfo {
        public final int kind;
        public final String text;
        public final int titleRes;
        /**
         * Not final, unlike the other fields, and left null by both text constructors.
         */
        public DataEntities.Transaction transaction;

        public ItemInfo(DataEntities.Transaction transaction, int kind) {
            this.titleRes = 0;
            this.text = null;
            this.transaction = transaction;
            this.kind = kind;
        }

        public ItemInfo(int titleRes, String text) {
            this.titleRes = titleRes;
            this.text = text;
            this.kind = 1;
        }

        public ItemInfo(int titleRes) {
            this.titleRes = titleRes;
            this.text = null;
            this.kind = 2;
        }
    }
}

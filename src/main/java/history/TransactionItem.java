/*
 * Wraps either one transaction or a date header for the history list. The transaction constructor
 * copies timestamp and currency, builds a card label from the last four characters of the masked
 * PAN and computes the decimal amount. The DateTime constructor makes a splitter item that carries
 * only a date. statusText maps a status to a display string and throws for splitter items.
 */
package history;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.utils.AppUtils;

import com.obmeto.toph.nav.adapters.ListWithSplitterItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.joda.time.DateTime;

import ru.melrano.taponphone.R;

public final class TransactionItem extends ListWithSplitterItem {
    public DataEntities.Transaction transaction;
    public DateTime timestamp;
    public int currency;
    public String maskedPanLabel;
    public BigDecimal amount;

    /**
     * Converts the transaction's amount in minor units to a two-decimal BigDecimal, so 12345
     * becomes 123.45. refreshByReference calls it again to recompute the amount.
     */
    public final void formatAmount() {
        amount = BigDecimal.valueOf(transaction.amount);
        amount = amount.divide(BigDecimal.valueOf(100), 2, RoundingMode.UP);
    }

    public final String statusText() {
        if (isSplitterItem) {
            throw new IllegalStateException("BUG: called item name from splitter history item");
        }

        // Statuses not listed here give an empty string.
        switch (transaction.status) {
            case PROCESSING:
                return AppUtils.getString(R.string.history_item_type_new);
            case APPROVED:
                return AppUtils.getString(R.string.history_item_type_approved);
            case DECLINED:
                return AppUtils.getString(R.string.history_item_type_declined);
            case CANCELED:
                return AppUtils.getString(R.string.history_item_type_canceled);
            case PARTIALLY_CANCELED:
                return AppUtils.getString(R.string.history_item_type_partial_void);
            case FAILED:
                return AppUtils.getString(R.string.history_item_type_failed);
            case RETURNED:
                return AppUtils.getString(R.string.history_item_type_vozvrat);
            case NORETURN:
                return "Ошибка возврата";
        }
        return "";
    }

    public TransactionItem(DateTime timestamp) {
        super(true);
        this.timestamp = timestamp;
    }

    /**
     * Used by createEmptyItem, and leaves every field null or zero.
     */
    public TransactionItem(boolean isSplitter) {
        super(isSplitter);
    }

    public TransactionItem(DataEntities.Transaction transaction) {
        super(false);
        this.transaction = transaction;
        timestamp = transaction.timestamp;
        currency = transaction.currency;
        // Throws if maskedPan is null or shorter than four characters.
        maskedPanLabel = AppUtils.getString(R.string.history_item_masked_pan_prefix, transaction.maskedPan.substring(transaction.maskedPan.length()-4));
        formatAmount();
    }

    @Override
    public final String toString() {
        return amount + " @ " + (timestamp == null ? "null" : timestamp.toString());
    }
}

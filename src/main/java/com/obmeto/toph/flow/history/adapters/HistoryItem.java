/*
 * Wraps one transaction as a history list row, or stands in as a date splitter row that carries
 * only a date. The transaction constructor copies the date and currency, formats the card number
 * and computes the display sum. getSplitter makes a splitter for the same day, and isOtherDay lets
 * a caller decide where splitters go. fullTextFound matches a search string against both the shown
 * and the detailed fields, and getItemName maps the transaction status to a label.
 */
package com.obmeto.toph.flow.history.adapters;

import com.obmeto.toph.R;
import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.nav.adapters.ListWithSplitterItem;
import com.obmeto.toph.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class HistoryItem extends ListWithSplitterItem {
    /**
     * Display amount in major units with two decimals, recomputed by updateSum; it stays null for
     * splitter rows.
     */
    BigDecimal itemSum;
    private DataEntities.Transaction transaction;
    DateTime itemDate;
    int itemCurrencyCode;
    String cardNumber;

    public void updateSum() {
        // The amount is in hundredths, so an amount of 12345 becomes 123.45; a scale of 2 keeps
        // exactly two decimals.
        itemSum = BigDecimal.valueOf(transaction.amount).divide(BigDecimal.valueOf(100), 2, RoundingMode.UP);
    }

    HistoryItem(DataEntities.Transaction transaction) {
        super(false);
        this.transaction = transaction;
        itemDate = this.transaction.timestamp;
        itemCurrencyCode = this.transaction.currency;
        cardNumber = Utils.beautifyPanNumber(transaction.maskedPan);
        updateSum();
    }

    public HistoryItem(boolean isSplitterItem) {
        super(isSplitterItem);
    }

    /**
     * Splitter rows keep only the date, which the splitter binder formats; sum, transaction and
     * card number stay null.
     */
    private HistoryItem(DateTime itemDate) {
        super(true);
        this.itemDate = itemDate;
    }

    public HistoryItem getSplitter() {
        return new HistoryItem(itemDate);
    }

    public DataEntities.Transaction getTransaction() {
        return transaction;
    }

    /**
     * Day of year and year must both match, so the same day in two different years counts as
     * another day. A null argument always counts as another day, which makes the first item of a
     * list start a new group.
     */
    public boolean isOtherDay(DateTime other) {
        return (other == null || itemDate.getDayOfYear() != other.getDayOfYear() || itemDate.getYear() != other.getYear());
    }

    @Override
    public String toString() {
        return itemSum + " @ " + (itemDate == null ? "null" : itemDate.toString());
    }

    /**
     * Checks the fields in a fixed order and stops at the first hit. Card number, sum, full dates,
     * codes and sequence number are compared case-sensitively with contains. The list date, the
     * status label and the type use a quoted, case-insensitive pattern, so the search text is
     * matched literally.
     */
    boolean fullTextFound(String words) {
        if (isSplitterItem)
            return false;

        if(cardNumber != null && cardNumber.contains(words))
            return true;

        if(itemDate != null) {
            String date = Utils.dateToItemListString(itemDate.toDate());
            Pattern p = Pattern.compile(Pattern.quote(words), Pattern.CASE_INSENSITIVE);
            if (p.matcher(date).find())
                return true;
        }

        // No grouping and at most two fraction digits, with trailing zeros dropped, so a sum of
        // 123.50 is searched as 123.5.
        DecimalFormat df = new DecimalFormat("######.##");
        String formattedSum = df.format(itemSum);

        if(formattedSum.contains(words))
            return true;

        Pattern p = Pattern.compile(Pattern.quote(words), Pattern.CASE_INSENSITIVE);
        if (p.matcher(getItemName()).find())
            return true;

        if(transaction == null)
            return false;

        if(transaction.timestamp != null) {
            String date = Utils.dateToString(transaction.timestamp.toDate());
            if(date.contains(words))
                return true;
        }

        if(transaction.cancelled != null) {
            String date = Utils.dateToString(transaction.cancelled.toDate());
            if(date.contains(words))
                return true;
        }

        if(transaction.responseCode != null && transaction.responseCode.contains(words))
            return true;

        if(Long.toString(transaction.sequenceNumber).contains(words))
            return true;

        if(transaction.authCode != null && transaction.authCode.contains(words))
            return true;

        if(transaction.referenceNumber != null && transaction.referenceNumber.contains(words))
            return true;

        if(transaction.type != null) {
            Pattern type = Pattern.compile(Pattern.quote(words), Pattern.CASE_INSENSITIVE);
            if (type.matcher(transaction.type.toString()).find())
                return true;
        }

        return false;
    }

    /**
     * Splitter rows have no transaction, hence the exception; a status not listed in the switch
     * yields an empty string.
     */
    String getItemName() {
        if (isSplitterItem) {
            throw new IllegalStateException("BUG: called item name from splitter history item");
        }
        String result = "";
        switch (transaction.status) {

            case PROCESSING:
                result = Utils.getString(R.string.history_item_type_new);
                break;
            case APPROVED:
                result = Utils.getString(R.string.history_item_type_approved);
                break;
            case DECLINED:
                result = Utils.getString(R.string.history_item_type_declined);
                break;
            case CANCELED:
                result = Utils.getString(R.string.history_item_type_canceled);
                break;
            case PARTIALLY_CANCELED:
                result = Utils.getString(R.string.history_item_type_partial_void);
                break;
            case FAILED:
                result = Utils.getString(R.string.history_item_type_failed);
                break;
            case RETURNED:
                result = Utils.getString(R.string.history_item_type_vozvrat);
                break;
            case NORETURN:
                result = "Ошибка возврата";
                break;
        }
        return result;
    }
}

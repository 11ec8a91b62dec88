/*
 * Holds one batch row for a list with month splitter rows. A row is built from either of two API
 * batch types, from a Parcel, or as a splitter that carries only a close time. Open and close
 * times are copied only when they are non-null and accepted by AppUtils.isValidDate, and otherwise
 * stay null. isOtherMonth and getSplitter let a list insert a splitter where two neighbouring
 * items close in different months, and writeToParcel mirrors the Parcel constructor field for
 * field.
 */
package com.obmeto.toph.flow.batches.adapters;

import android.os.Parcel;
import android.os.Parcelable;

import com.obmeto.toph.api.entity.DataEntities;
import com.obmeto.toph.utils.AppUtils;

import com.obmeto.toph.nav.adapters.ListWithSplitterItem;

import org.joda.time.DateTime;

public class BatchItem extends ListWithSplitterItem implements Parcelable {

    public String reference;
    public int sequenceNumber;
    public DateTime opened;
    public DateTime closed;
    public int hostCount;
    public long hostAmount;
    public String code;

    public BatchItem(boolean isHeader, boolean isStub) {
        super(isStub);
        // Only isStub reaches the base constructor. Stub and header rows get no close time; a
        // plain row takes the current time, and only if it passes the date check.
        if (isStub) return;
        if (isHeader) return;
        DateTime timeSource = DateTime.now();
        if (timeSource != null && AppUtils.isValidDate(timeSource)) {
            closed = timeSource;
        }
    }

    public BatchItem(DataEntities.BatchShort batch) {
        super(false);
        this.reference = batch.reference;
        this.sequenceNumber = batch.sequenceNumber;
        if(batch.opened != null && AppUtils.isValidDate(batch.opened)) {
            this.opened = batch.opened;
        }
        if(batch.closed != null && AppUtils.isValidDate(batch.closed)) {
            this.closed = batch.closed;
        }
        this.hostCount = batch.hostCount;
        this.hostAmount = batch.hostAmount;
        this.code = batch.code;
    }

    public BatchItem(DataEntities.Batch batch) {
        super(false);
        this.reference = batch.reference;
        this.sequenceNumber = batch.sequenceNumber;
        if(batch.timeOpened != null && AppUtils.isValidDate(batch.timeOpened)) {
            this.opened = batch.timeOpened;
        }
        if(batch.timeClosed != null && AppUtils.isValidDate(batch.timeClosed)) {
            this.closed = batch.timeClosed;
        }
        this.hostCount = batch.hostCount;
        // A batch with no raw close time takes amount, and any other batch takes hostAmount. The
        // test is on timeClosed itself, so a non-null time that fails isValidDate leaves closed
        // null but still uses hostAmount.
        this.hostAmount = batch.timeClosed==null ? batch.amount : batch.hostAmount;
        this.code = batch.code;
    }

    public BatchItem(Parcel in) {
        // Reads in exactly the order writeToParcel writes: splitter byte, reference, sequence
        // number, both times, count, amount, code. Any change must be made in both places.
        super(in.readByte() != 0);
        this.reference = in.readString();
        this.sequenceNumber = in.readInt();
        this.opened = (DateTime) in.readSerializable();
        this.closed = (DateTime) in.readSerializable();
        this.hostCount = in.readInt();
        this.hostAmount = in.readLong();
        this.code = in.readString();
    }

    public BatchItem(DateTime closed) {
        // A splitter row sets only closed, which getSplitter fills with the close time of the item
        // it heads.
        super(true);
        this.closed = closed;
    }

    public String getReference() {
        return reference;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public DateTime getTimeOpened() {
        return opened;
    }

    public DateTime getTimeClosed() {
        return closed;
    }

    public long getHostAmount() {
        return hostAmount;
    }

    public String getCode() {
        return code;
    }

    /**
     * Takes over the host count and amount of a fresher copy of the same batch.
     */
    public void updateSum(BatchItem batchItem) {
        // Reference, sequence number, times and code are left unchanged.
        hostCount = batchItem.hostCount;
        hostAmount = batchItem.hostAmount;
    }

    /**
     * The month splitter row placed before this item.
     */
    public BatchItem getSplitter() {
        return new BatchItem(closed);
    }

    /**
     * True when other is null or was closed in another month than this item.
     */
    public boolean isOtherMonth(BatchItem other) {
        if (other == null) {
            return true;
        }
        if (closed == null || other.closed == null) {
            // With one or both times null, two nulls compare equal and count as the same month,
            // while exactly one null counts as another month.
            return closed != other.closed;
        }
        // Month and year must both match. For example, month 3 against month 3 of the next year
        // differs by year and returns true.
        return closed.getMonthOfYear() != other.closed.getMonthOfYear() || closed.getYear() != other.closed.getYear();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // the flag goes first: the parcel constructor reads it before the other fields
        dest.writeByte((byte) (isSplitterItem ? 1 : 0));
        dest.writeString(reference);
        dest.writeInt(sequenceNumber);
        dest.writeSerializable(opened);
        dest.writeSerializable(closed);
        dest.writeInt(hostCount);
        dest.writeLong(hostAmount);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BatchItem> CREATOR = new Creator<BatchItem>() {
        @Override
        public BatchItem createFromParcel(Parcel in) {
            return new BatchItem(in);
        }

        @Override
        public BatchItem[] newArray(int size) {
            return new BatchItem[size];
        }
    };
}

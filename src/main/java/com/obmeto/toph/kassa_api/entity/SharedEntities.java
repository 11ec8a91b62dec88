/*
 * Holds the data types shared with the payment API: result codes, transaction states, types and
 * statuses, and a Parcelable Transaction record. Each code- or string-backed enum builds an
 * unmodifiable lookup map from all its constants when the class loads. Transaction is written and
 * read field by field in one fixed order, with -1 standing for a missing Long and enum constants
 * carried as their value strings or names.
 */
package com.obmeto.toph.kassa_api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;
import java.util.stream.Collectors;

final public class SharedEntities
{
    public final static int ZERO = 0;

    public enum ResultCode
    {
        SUCCESS(200),
        BAD_REQUEST(400),
        UNAUTHORISED(401),
        FORBIDDEN(403),
        NOT_FOUND(404),
        CONFLICT(409),
        CANCELED(410),
        ACTIVATION_REQUIRED(412),
        PAYMENT_IN_CLOSED_BATCH(430),
        OTHER_CARD(428),
        SERVER_ERROR(500),
        INCOMPATIBLE_VERSION(2020),
        APPLICATION_NOT_FOUND(9000),
        UNKNOWN_RESULT(9001),
        /**
         * POS_PROCESS_FAILED and POS_PROCESS_OK use 0 and -1, outside the HTTP-style range that
         * most other codes follow.
         */
        POS_PROCESS_FAILED(ZERO),
        POS_PROCESS_OK(-1);

        public final int code;

        ResultCode(int code)
        {
            this.code = code;
        }

        /**
         * Built once from every constant and keyed by code; Collectors.toMap throws
         * IllegalStateException on a repeated key, so giving two constants the same code makes the
         * enum fail to initialise.
         */
        public final static Map<Integer, ResultCode> BY_CODE =
                Collections.unmodifiableMap(EnumSet.allOf(ResultCode.class).stream().collect(Collectors.toMap(x -> x.code, x -> x)));

        public final int getValue()
        {
            return code;
        }

        /**
         * An unknown code gives UNKNOWN_RESULT.
         */
        public static ResultCode find(int code)
        {
            // The int is boxed for the lookup: find(404) gives NOT_FOUND, while find(418) gets
            // null from the map and falls back.
            ResultCode result = BY_CODE.get(code);
            return result != null ? result : UNKNOWN_RESULT;
        }
    }

    public enum TransactionState
    {
        NEW("new"),
        PROCESSING("processing"),
        APPROVED("approved"),
        DECLINED("declined"),
        CANCELED("created"),
        FAILED("failed"),
        RETURNPAY("returnpay");

        public final String value;
        TransactionState(String value) { this.value = value; }
        /**
         * Keyed by each constant's value string, not its name, since that string is what
         * writeToParcel stores and the parcel constructor looks up; values must stay distinct or
         * class initialisation fails.
         */
        public static final Map<String, TransactionState> BY_NAME =
                Collections.unmodifiableMap(EnumSet.allOf(TransactionState.class).stream().collect(Collectors.toMap(x -> x.value, x -> x)));
    }

    /**
     * Transaction Types
     */
    public enum TransactionType
    {
        PAYMENT("payment"),
        REFUND("refund"),
        ReturnPay("ReturnPay");

        public final String value;
        TransactionType(String value) { this.value = value; }
        /**
         * Keyed by value; a string absent from the map, or null, yields a null type when read from
         * a parcel.
         */
        public static final Map<String, TransactionType> BY_VALUE =
                Collections.unmodifiableMap(EnumSet.allOf(TransactionType.class).stream().collect(Collectors.toMap(x -> x.value, x -> x)));
    }

    /**
     * Transaction statuses, as the backend gives them
     */
    public enum TransactionStatus
    {
        /**
         * Parcelled by name() and restored with valueOf, so renaming a constant breaks reading of
         * parcels that carry the old name.
         */
        PROCESSING,
        APPROVED,
        DECLINED,
        CANCELED,
        FAILED
    }

    /**
     * Mutable payment record with public fields; its parcel layout follows the order in
     * writeToParcel, not the order in which fields are declared.
     */
    public static class Transaction implements Parcelable
    {
        public Long amount;
        public Long tip;
        public String currency;

        public  Transaction() { }

        public String reference; // ID
        public TransactionType type;
        public TransactionState state;

        public String terminalId;
        public int terminalIndex;
        public long timestamp;
        public String description;

        public String errorCode;

        public String receipt;
        public String authorizationCode;
        public String rrn; // retrieval reference number
        public String stan; // systems trace audit number
        // merchant
        public String merchantId;
        public String merchantName;
        // customer card
        public String cardNumber;
        public String maskedPan;
        public String expiry;
        public String cardHolder;
        public long createdAt;

        public String extra;

        public String stringifiedAmount;
        public TransactionStatus status;
        public Long cancelled;
        public long sequenceNumber;
        public String responseCode;
        public String message;
        public String authCode;
        public String referenceNumber;
        public String externalId;
        public String refAuth;
        public String merchId;
        public String wInn;
        public String wEntry;
        public String wPaysys;
        public String wPayno;
        public String wCvm;


        /**
         * Reads fields in exactly the order writeToParcel writes them; adding, removing or
         * reordering a field on one side without the other shifts every later read.
         */
        public Transaction(Parcel in)
        {
            reference = in.readString();
            final long amount = in.readLong();
            // Any negative value becomes null, not only the -1 marker: a written amount of -5
            // reads back as null, while 0 stays 0.
            this.amount = amount < 0 ? null : amount;
            final long tip = in.readLong();
            this.tip = tip < 0 ? null : tip;
            String tt = in.readString();
            // A string not among the TransactionType values gives null here rather than an
            // exception.
            type = TransactionType.BY_VALUE.get(tt);
            timestamp = in.readLong();
            merchantName = in.readString();
            merchantId = in.readString();
            terminalIndex = in.readInt();
            String ts = in.readString();
            state = TransactionState.BY_NAME.get(ts);
            createdAt = in.readLong();
            currency = in.readString();
            cardNumber = in.readString();
            maskedPan = in.readString();
            expiry = in.readString();
            cardHolder = in.readString();
            terminalId = in.readString();
            authorizationCode = in.readString();
            rrn = in.readString();
            stan = in.readString();
            receipt = in.readString();
            description = in.readString();
            extra = in.readString();
            errorCode = in.readString();
            stringifiedAmount = in.readString();
            String st = in.readString();
            // valueOf throws IllegalArgumentException for a name not in TransactionStatus; only
            // null is mapped to null.
            status = st == null ? null : TransactionStatus.valueOf(st);
            final long cancelled = in.readLong();
            this.cancelled = cancelled < 0 ? null : cancelled;
            sequenceNumber = in.readLong();
            responseCode = in.readString();
            message = in.readString();
            authCode = in.readString();
            referenceNumber = in.readString();
            externalId = in.readString();
            refAuth = in.readString();
            merchId = in.readString();
            wInn = in.readString();
            wEntry = in.readString();
            wPaysys = in.readString();
            wPayno = in.readString();
            wCvm = in.readString();

            // Only logs when the terminal ID is missing or not 8 characters long; the transaction
            // is still built.
            if (terminalId == null || terminalId.length() != 8)
                Log.d("SharedEntities", "Transaction: wrong TID" + terminalId);
        }

        /**
         * Factory the platform uses to rebuild single instances and arrays from a parcel.
         */
        public static final Creator<Transaction> CREATOR = new Creator<Transaction>()
        {
            @Override
            public final Transaction createFromParcel(final Parcel source)
            {
                return new Transaction(source);
            }

            @Override
            public final Transaction[] newArray(int size)
            {
                return new Transaction[size];
            }
        };

        @Override
        public final int describeContents()
        {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public final String toString() {
            // Gives the state name and reference, such as APPROVED:abc, and falls back to Object's
            // form when state is null.
            return state != null ? (state.name() + ":" + reference) : super.toString();
        }

        /**
         * Writes {@link SharedEntities.Transaction} to the provided {@link Parcel}.
         */
        @Override
        public final void writeToParcel(final Parcel out, final int flags) {
            out.writeString(reference);
            // -1 marks a missing amount or tip
            out.writeLong(amount == null ? -1 : amount);
            out.writeLong(tip != null ? tip : -1);
            // type is dereferenced without a null check, so it must be set before writing; state
            // and status are written as null when absent.
            out.writeString(type.value);
            out.writeLong(timestamp);
            out.writeString(merchantName);
            out.writeString(merchantId);
            out.writeInt(terminalIndex);
            // The state's value string, not its name, goes into the parcel, matching the BY_NAME
            // lookup on read.
            out.writeString(state == null ? null : state.value);
            out.writeLong(createdAt);
            out.writeString(currency);
            out.writeString(cardNumber);
            out.writeString(maskedPan);
            out.writeString(expiry);
            out.writeString(cardHolder);
            out.writeString(terminalId);
            out.writeString(authorizationCode);
            out.writeString(rrn);
            out.writeString(stan);
            out.writeString(receipt);
            out.writeString(description);
            out.writeString(extra);
            out.writeString(errorCode);
            out.writeString(stringifiedAmount);
            out.writeString(status == null ? null : status.name());
            // cancelled follows the same -1 convention as amount and tip.
            out.writeLong(cancelled == null ? -1 : cancelled);
            out.writeLong(sequenceNumber);
            out.writeString(responseCode);
            out.writeString(message);
            out.writeString(authCode);
            out.writeString(referenceNumber);
            out.writeString(externalId);
            out.writeString(refAuth);
            out.writeString(merchId);
            out.writeString(wInn);
            out.writeString(wEntry);
            out.writeString(wPaysys);
            out.writeString(wPayno);
            out.writeString(wCvm);
        }
    }
}

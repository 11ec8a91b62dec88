/*
 * Plain data holders whose @SerializedName annotations bind Java fields to JSON keys for Gson.
 * They cover terminal settings, card limits, batches, merchant and terminal identity, PIN
 * sessions, location, receipts, transactions and paged result wrappers. Most types only carry
 * fields, and the logic is small: batch-code and transaction-type texts come from app resources
 * through AppUtils, MerchantInfo and TerminalInfo define equality on identity fields, and small
 * factories build objects from a Location or a phone number. Transaction.convertToShort copies a
 * transaction into SharedEntities.Transaction, translating both enums and turning Joda DateTime
 * values into epoch milliseconds.
 */
package com.obmeto.toph.api.entity;

import android.location.Location;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.obmeto.toph.kassa_api.entity.SharedEntities;
import com.obmeto.toph.utils.AppUtils;

import java.io.Serializable;
import java.util.Objects;

import org.joda.time.DateTime;

import location.LocationSnapshot;

import ru.melrano.taponphone.R;

/**
 * Acts only as a namespace, so each nested type is static and can be built or deserialized without
 * an enclosing DataEntities instance.
 */
public class DataEntities {

    /**
     * Inherits equals and hashCode from TerminalInfo, so two TerminalDetails with the same
     * terminalId, reference and currency compare equal even when state, url, limits or merchant
     * differ.
     */
    public static class TerminalDetails extends TerminalInfo {
        @SerializedName("state")
        public TerminalState state;
        @SerializedName("url")
        public String url;
        @SerializedName("portalUrl")
        public String merchantPortalRawUrl;
        @SerializedName("mcc")
        public int mcc;
        @SerializedName("profile")
        public String profile;
        @SerializedName("isLocationRequired")
        public boolean isLocationRequired;
        @SerializedName("message")
        public String message;
        @SerializedName("merchant")
        public MerchantInfo merchantInfo;
        @SerializedName("cvmLimits")
        public CVMLimits cvmLimits;
    }

    /**
     * Every field is boxed (Long, Boolean), so a key missing from the JSON stays null and can be
     * told apart from an explicit 0 or false.
     */
    public static class CVMLimits {
        @SerializedName("mastercardCdcvmLimit")
        public Long mastercardCdcvmLimit;
        @SerializedName("mastercardNoCdcvmLimit")
        public Long mastercardNoCdcvmLimit;
        @SerializedName("mastercardCvmRequiredLimit")
        public Long mastercardCvmRequiredLimit;
        @SerializedName("visaCvmRequiredLimit")
        public Long visaCvmRequiredLimit;
        @SerializedName("visaContactlessLimit")
        public Long visaContactlessLimit;
        @SerializedName("mirCdcvmLimit")
        public Long mirCdcvmLimit;
        @SerializedName("mirNoCdcvmLimit")
        public Long mirNoCdcvmLimit;
        @SerializedName("mirCvmRequiredLimit")
        public Long mirCvmRequiredLimit;
        // Booleans
        @SerializedName("mastercardPinEnabled")
        public Boolean mastercardPinEnabled;
        @SerializedName("visaPinEnabled")
        public Boolean visaPinEnabled;
        @SerializedName("visaSignatureEnabled")
        public Boolean visaSignatureEnabled;
        @SerializedName("mirPinEnabled")
        public Boolean mirPinEnabled;
        @SerializedName("readerCvmRequiredLimitEnabled")
        public Boolean readerCvmRequiredLimitEnabled;
        @SerializedName("readerContactlessTransactionLimitEnabled")
        public Boolean readerContactlessTransactionLimitEnabled;
    }

    /**
     * Reads the same JSON keys as Batch but has no count, amount or statuses, and names the time
     * fields closed/opened where Batch uses timeClosed/timeOpened.
     */
    public static class BatchShort {
        @SerializedName("reference")
        public String reference;
        @SerializedName("code")
        public String code;
        @SerializedName("hostCount")
        public int hostCount;
        @SerializedName("hostAmount")
        public long hostAmount;
        @SerializedName("closed")
        public DateTime closed;
        @SerializedName("opened")
        public DateTime opened;
        @SerializedName("sequenceNumber")
        public int sequenceNumber;
    }

    public static class Batch {
        @SerializedName("reference")
        public String reference;
        @SerializedName("code")
        public String code;
        @SerializedName("hostCount")
        public int hostCount;
        @SerializedName("hostAmount")
        public long hostAmount;
        @SerializedName("closed")
        public DateTime timeClosed;
        @SerializedName("opened")
        public DateTime timeOpened;
        @SerializedName("sequenceNumber")
        public int sequenceNumber;
        @SerializedName("count")
        public int count;
        @SerializedName("amount")
        public long amount;
        @SerializedName("statuses")
        public BatchCounters batchCounters;


        /**
         * Compares code by exact string, so "9" gives the mac error text while "09", "4" or ""
         * fall through to the null-status text; a null code throws NullPointerException on the
         * first equals call.
         */
        public String getCodeDescription() {
            if (code.equals("0"))
                return AppUtils.getString(R.string.batches_item_status_success);
            if (code.equals("1"))
                return AppUtils.getString(R.string.batches_item_status_error_count);
            if (code.equals("2"))
                return AppUtils.getString(R.string.batches_item_status_error_amount);
            if (code.equals("3"))
                return AppUtils.getString(R.string.batches_item_status_error_unauthorized);
            if (code.equals("9"))
                return AppUtils.getString(R.string.batches_item_status_error_mac);
            return AppUtils.getString(R.string.batches_item_status_null);
        }

    }

    /**
     * Uses capitalised JSON keys; a status missing from the response leaves its counter at 0.
     */
    public static final class BatchCounters {
        @SerializedName("New")
        public int numberNew;
        @SerializedName("Approved")
        public int numberApproved;
        @SerializedName("Declined")
        public int numberDeclined;
        @SerializedName("Canceled")
        public int numberCanceled;
        @SerializedName("PartiallyCanceled")
        public int numberPartiallyCanceled;
        @SerializedName("Failed")
        public int numberFailed;
        @SerializedName("Returned")
        public int numberReturned;
    }

    public static class MerchantInfo {
        @SerializedName("merchantId")
        public String merchantId;
        @SerializedName("brandName")
        public String brandName;
        @SerializedName("legalName")
        public String legalName;
        @SerializedName("taxRefNumber")
        public String taxRefNumber;
        @SerializedName("address")
        public String address;
        @SerializedName("phone")
        public String phone;
        @SerializedName("email")
        public String email;

        @Override
        public boolean equals(Object obj) {
            // Object.equals is only an identity check here, a shortcut for the same instance
            // before the field comparison.
            if (super.equals(obj)) return true;
            if (obj instanceof MerchantInfo) {
                MerchantInfo other = (MerchantInfo) obj;
                // Only the four identity fields count; address, phone and email are ignored, so
                // merchants that differ only in contact data are equal.
                return Objects.equals(merchantId, other.merchantId)
                        && Objects.equals(brandName, other.brandName)
                        && Objects.equals(legalName, other.legalName)
                        && Objects.equals(taxRefNumber, other.taxRefNumber);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields equals compares, so equal merchants always share a hash
            // code.
            return Objects.hash(merchantId, brandName, legalName, taxRefNumber);
        }
    }

    public static class TerminalInfo {
        @SerializedName("terminalId")
        public String terminalId;
        @SerializedName("reference")
        public String reference;
        @SerializedName("currency")
        public int currency;
        public final int country = 112;

        @Override
        public boolean equals(Object obj) {
            if (super.equals(obj)) return true;
            // instanceof also accepts subclasses, so a TerminalDetails can be equal to a plain
            // TerminalInfo with matching currency, reference and terminalId.
            if (obj instanceof TerminalInfo) {
                TerminalInfo other = (TerminalInfo) obj;
                return currency == other.currency
                        && Objects.equals(reference, other.reference)
                        && Objects.equals(terminalId, other.terminalId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Leaves out currency but stays consistent with equals, because equal objects always
            // agree on reference and terminalId; terminals differing only in currency just share a
            // hash.
            return Objects.hash(reference, terminalId);
        }
    }

    public static class PINSession {
        @SerializedName("reference")
        public String reference;
        @SerializedName("seed")
        public String seed;
    }

    /**
     * The fields are package-private, but Gson reads fields by reflection, so they are still
     * written under the annotated keys.
     */
    public static class LocationData {
        @SerializedName("latitude")
        double latitude;
        @SerializedName("longitude")
        double longitude;
        @SerializedName("accuracy")
        float accuracy;
        @SerializedName("mocked")
        boolean mocked;

        /**
         * Needs a non-null Location; callers holding a possibly null one should go through get
         * instead.
         */
        public LocationData(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            accuracy = location.getAccuracy();
            mocked = location.isFromMockProvider();
        }

        /**
         * Copies the four values unchanged; a null snapshot throws NullPointerException.
         */
        public LocationData(LocationSnapshot snapshot) {
            latitude = snapshot.latitude;
            longitude = snapshot.longitude;
            accuracy = snapshot.accuracy;
            mocked = snapshot.mocked;
        }

        public static LocationData get(Location location) {
            // A null location gives null rather than an object with zeroed coordinates, so the
            // caller can leave location data out.
            if (location != null)
                return new LocationData(location);
            return null;
        }
    }

    public static class ReceiptSms {
        @SerializedName("phone")
        public String phone;

        /**
         * Stores the number exactly as given, null included; no validation or formatting happens
         * here.
         */
        public static ReceiptSms get(String phone) {
            ReceiptSms result = new ReceiptSms();
            result.phone = phone;
            return result;
        }
    }

    public static class ReceiptLink {
        @SerializedName("link")
        public String link;
    }

    public enum TerminalState {
        @SerializedName("Active") ACTIVE,
        @SerializedName("Locked") LOCKED;
    }

    /**
     * Gson fills it from transaction JSON, and Serializable lets it travel through Java
     * serialization, for example between Android components.
     */
    public static class Transaction implements Serializable {

        @SerializedName("reference")
        public String reference;
        @SerializedName("type")
        public TransactionType type;
        @SerializedName("amount")
        public long amount;
        @SerializedName("canceledAmount")
        public long canceledAmount;
        @SerializedName("currency")
        public int currency;
        @SerializedName("status")
        public TransactionStatus status;
        @SerializedName("confirmed")
        public boolean confirmed;
        @SerializedName("currentBatch")
        public boolean currentBatch;
        @SerializedName("responseCode")
        public String responseCode;
        @SerializedName("message")
        public String message;
        @SerializedName("timestamp")
        public DateTime timestamp;
        @SerializedName("cancelled")
        public DateTime cancelled;
        @SerializedName("authCode")
        public String authCode;
        @SerializedName("referenceNumber")
        public String referenceNumber;
        @SerializedName("maskedPan")
        public String maskedPan;
        @SerializedName("externalId")
        public String externalId;
        @SerializedName("merchId")
        public String merchId;
        @SerializedName("sequenceNumber")
        public long sequenceNumber;
        @SerializedName("emvData")
        public String emvData;

        /**
         * These snake_case wire fields are copied unchanged into the camel-case fields of the
         * short form in convertToShort.
         */
        @SerializedName("w_inn")
        public String w_inn;
        @SerializedName("w_entry")
        public String w_entry;
        @SerializedName("w_paysys")
        public String w_paysys;
        @SerializedName("w_payno")
        public String w_payno;
        @SerializedName("w_cvm")
        public String w_cvm;
        @SerializedName("ref_auth")
        public String ref_auth;

        @SerializedName("stringifiedAmount")
        public String stringifiedAmount;


        /**
         * Needs non-null type and status: switching on a null enum throws NullPointerException
         * before any later field is copied.
         */
        public SharedEntities.Transaction convertToShort() {
            SharedEntities.Transaction result = new  SharedEntities. Transaction();
            result.reference = reference;
            // Turns Joda DateTime into epoch milliseconds and keeps null as null, so a transaction
            // that was never cancelled keeps a null cancelled time.
            result.timestamp = timestamp == null ? null: timestamp.getMillis();
            result.cancelled = cancelled == null ? null: cancelled.getMillis();
            switch (type) {
                case PAYMENT:
                    result.type =  SharedEntities. TransactionType.PAYMENT;
                    break;
                case REFUND:
                    result.type =  SharedEntities. TransactionType.REFUND;
                    break;
                case ReturnPay:
                    result.type =  SharedEntities. TransactionType.ReturnPay;
                    break;
            }
            result.amount = amount;
            result.stringifiedAmount = stringifiedAmount;
            result.maskedPan = maskedPan;
            // The numeric currency code becomes its decimal text, so 5 becomes "5".
            result.currency = String.valueOf(currency);
            // Statuses with no case here (PARTIALLY_CANCELED, PENDING_PIN, NORETURN) reach
            // default, which only logs a warning; result.status is then not set by this method.
            switch (status) {
                case PROCESSING:
                    result.status =  SharedEntities. TransactionStatus.PROCESSING;
                    break;
                case APPROVED:
                    result.status =  SharedEntities. TransactionStatus.APPROVED;
                    break;
                case DECLINED:
                    result.status =  SharedEntities. TransactionStatus.DECLINED;
                    break;
                case CANCELED:
                    result.status =  SharedEntities. TransactionStatus.CANCELED;
                    break;
                case FAILED:
                    result.status =  SharedEntities. TransactionStatus.FAILED;
                    break;
                case RETURNED:
                    result.status =  SharedEntities. TransactionStatus.APPROVED;
                    // no break: still logged below
                default:
                    Log.w(TAG, "convertToShort: unexpected transaction status: " + status);
                    break;
            }
            // The remaining identifiers are copied as they are, nulls included, after both
            // switches have run.
            result.sequenceNumber = sequenceNumber;
            result.responseCode = responseCode;
            result.message = message;
            result.authCode = authCode;
            result.referenceNumber = referenceNumber;
            result.externalId = externalId;
            result.refAuth = ref_auth;
            result.merchId = merchId;
            result.wInn = w_inn;
            result.wEntry = w_entry;
            result.wPaysys = w_paysys;
            result.wPayno = w_payno;
            result.wCvm = w_cvm;
            return result;
        }

        @Override
        public String toString() {
            // Returns the enum constant name, such as "APPROVED", so adapters or logs that call
            // toString show the status; with no status it falls back to Object's default text.
            if (status != null) {
                return status.name();
            }
            return super.toString();
        }

        /**
         * Static, so convertToShort can use it even though it is declared after that method.
         */
        private static final String TAG = "com.obmeto.toph.api.entity.DataEntities.Transaction";
    }

    /**
     * All paging numbers come from the server as they are; nothing here derives totalPages from
     * totalItemsCount and pageSize.
     */
    public static class PagedTransactions {
        @SerializedName("index")
        public int pageIndex;
        @SerializedName("offset")
        public int firstItemOffset;
        @SerializedName("count")
        public int itemsCount;
        @SerializedName("totalCount")
        public int totalItemsCount;
        @SerializedName("perPage")
        public int pageSize;
        @SerializedName("totalPages")
        public int totalPages;
        /**
         * Stays null when the response has no items key, so callers should check for null before
         * iterating.
         */
        @SerializedName("items")
        public Transaction[] transactions;
    }


    public static class PagedBatches {
        @SerializedName("index")
        public int index;
        @SerializedName("offset")
        public int offset;
        @SerializedName("count")
        public int count;
        @SerializedName("totalCount")
        public int totalCount;
        @SerializedName("perPage")
        public int perPage;
        @SerializedName("totalPages")
        public int totalPages;
        /**
         * Holds the short batch form, so per-status counters are not available from a page
         * listing.
         */
        @SerializedName("items")
        public BatchShort[] items;
    }

    /**
     * Gson matches the annotated strings exactly, so the wire values must match these spellings,
     * including case.
     */
    public enum TransactionStatus implements Serializable {
        @SerializedName("Processing") PROCESSING,
        @SerializedName("Approved") APPROVED,
        @SerializedName("Declined") DECLINED,
        @SerializedName("Canceled") CANCELED,
        @SerializedName("Failed") FAILED,
        @SerializedName("PartiallyCanceled") PARTIALLY_CANCELED,
        @SerializedName("PendingPIN") PENDING_PIN,
        @SerializedName("Returned") RETURNED,
        @SerializedName("NoReturne") NORETURN,
    }

    public enum TransactionType implements Serializable {
        @SerializedName("Payment") PAYMENT,
        @SerializedName("Refund") REFUND,
        @SerializedName("ReturnPay") ReturnPay;

        /**
         * PAYMENT and REFUND read their labels from resources, while ReturnPay and any other value
         * get a fixed literal that does not change with the app language.
         */
        @Override
        public String toString() {
            if (this == PAYMENT)
                return AppUtils.getString(R.string.pay_trnx_type_pay);
            if (this == REFUND)
                return AppUtils.getString(R.string.pay_trnx_type_refund);
            else
                return  "Возврат";
        }
    }
}

/*
 * Holds the byte codes a card terminal flow works with: status results for each transaction stage,
 * display message identifiers, CVM method, result and condition codes, positions within the CVM
 * results bytes, and transaction outcomes. Every member is static, so callers read these fields
 * straight from the class and never create an instance.
 */
package ru.jalnovio.nspkutils.emv;

public class EMVTerminalConstants {

        public static byte STATUS_READY_TO_READ = 2;
        public static byte STATUS_CARD_READ_SUCCESSFULLY = 4;
        public static byte STATUS_PROCESSING_ERROR = 5;
        /**
         * Shares the value 4 with STATUS_CARD_READ_SUCCESSFULLY, so a status byte alone cannot
         * tell the two apart. STATUS_PROCESSING_ERROR and STATUS_DATA_ERROR_05 likewise share 5.
         */
        public final static byte STATUS_APPROVED = 4;

        /**
         * The high nibble names the stage (0x1 perform, 0x2 complete, 0x3 read record) and the low
         * nibble names the failure kind (0 tearing not supported, 1 recovery limit exceeded, 2
         * error). For example, 0x21 means complete transaction, recovery limit exceeded.
         */
        public final static byte STATUS_PERFORM_TRANSACTION_TEARING_NOT_SUPPORTED = 0x10;
        public final static byte STATUS_PERFORM_TRANSACTION_RECOVERY_LIMIT_EXCEEDED = 0x11;
        public final static byte STATUS_PERFORM_TRANSACTION_ERROR = 0x12;

        public final static byte STATUS_COMPLETE_TRANSACTION_TEARING_NOT_SUPPORTED = 0x20;
        public final static byte STATUS_COMPLETE_TRANSACTION_RECOVERY_LIMIT_EXCEEDED = 0x21;
        public final static byte STATUS_COMPLETE_TRANSACTION_ERROR = 0x22;

        public final static byte STATUS_READ_RECORD_TEARING_NOT_SUPPORTED = 0x30;
        public final static byte STATUS_READ_RECORD_RECOVERY_LIMIT_EXCEEDED = 0x31;
        public final static byte STATUS_DATA_ERROR_05 = 5;
        public final static byte STATUS_GENERATE_AC_NO_ANSWER_06 = 6;
        public final static byte STATUS_GENERATE_AC_BAD_ANSWER_FORMAT_07 = 7;
        public final static byte STATUS_GENERATE_AC_BAD_CID_VALUE_08 = 8;

        public final static byte MESSAGE_00_EMPTY = (byte) 0x00;
        public final static byte MESSAGE_03_APPROVED = (byte) 0x03;
        public final static byte MESSAGE_07_NOT_AUTHORISED = (byte) 0x07;
        public final static byte MESSAGE_09_ENTER_PIN = (byte) 0x09;
        public final static byte MESSAGE_17_CARD_READ_OK_PLEASE_REMOVE_CARD = (byte) 0x17;
        public final static byte MESSAGE_18_INSERT_OR_SWIPE_CARD = (byte) 0x18;
        public final static byte MESSAGE_1A_PLEASE_SIGNATURE_RECEIPT = (byte) 0x1A;
        public final static byte MESSAGE_1B_AUTHORIZING_PLEASE_WAIT = (byte) 0x1B;
        public final static byte MESSAGE_1C_INSERT_SWIPE_OR_TRY_ANOTHER_INTERFACE_CARD = (byte) 0x1C;
        public final static byte MESSAGE_1D_PLEASE_INSERT_CARD = (byte) 0x1D;
        public final static byte MESSAGE_20_SEE_PHONE = (byte)0x20;
        public final static byte MESSAGE_21_PRESENT_CARD_AGAIN = (byte)0x21;

        /**
         * Indices into the three CVM results bytes: 0 holds the method performed, 1 its condition,
         * and 2 the outcome, which takes one of the CVM_RESULT_ values.
         */
        public final static byte CVM_RESULTS_OFFSET_PERFORMED = 0;
        public final static byte CVM_RESULTS_OFFSET_CONDITION = 1;
        public final static byte CVM_RESULTS_OFFSET_RESULT = 2;

        public final static byte OUTCOME_APPROVED_OFFLINE = 0x01;
        public final static byte OUTCOME_APPROVED_ONLINE = 0x02;
        /**
         * 0xE0 is above 127, so the cast is required and the stored byte is -32. Comparing a byte
         * against the int literal 0xE0 would never match, so compare with this constant.
         */
        public final static byte OUTCOME_DECLINE = (byte)0xE0;
        public final static byte OUTCOME_TRY_ANOTHER_INTERFACE = 0x08;
        public final static byte OUTCOME_SECOND_TAP = 0x06;
        public final static byte OUTCOME_SELECT_NEXT = 0x03;
        public final static byte OUTCOME_END_APPLICATION = 0x10;


        public final static byte CVM_NO_CVM = 0x1F;
        public final static byte CVM_FAIL_CVM = 0x00;

        public final static byte CVM_RULE_SIGNATURE = 0x1E;
        public final static byte CVM_RULE_ONLINE_PIN = 0x02;
        public final static byte CVM_RULE_CD_CVM = 0x20;
        /**
         * 0x40 is a single bit above the 0x00 to 0x3F range of the other method codes here, so it
         * can be set alongside a method code in the same byte.
         */
        public final static byte CVM_RULE_NEXT_CVM = 0x40;

        public final static byte CVM_RESULT_UNKNOWN = 0;
        public final static byte CVM_RESULT_FAILED = 1;
        public final static byte CVM_RESULT_SUCCESSFUL = 2;
        public final static byte CVM_RESULT_NO_CVM_PERFORMED = 0x3F;

        /**
         * Holds the same value as COND_CODE_ALWAYS.
         */
        public final static byte CVM_CONDITION_ALWAYS = 0x00;

        /**
         * Condition codes run consecutively from 0 to 9, so each fits in one byte and can be
         * matched by plain equality.
         */
        public final static byte COND_CODE_ALWAYS = 0;
        public final static byte COND_CODE_UNATTENDED_CASH = 1;
        public final static byte COND_CODE_NOT_UNATTENDED_CASH_AND_NOT_MANUAL_CASH_AND_NOT_PURCHASE_WITH_CASH_BACK = 2;
        public final static byte COND_CODE_TERMINAL_SUPPORT_CVM = 3;
        public final static byte COND_CODE_MANUAL_CASH = 4;
        public final static byte COND_CODE_PURCHASE_WITH_CASH_BACK = 5;
        public final static byte COND_CODE_CONDITION_FOR_UNDER_X = 6;
        public final static byte COND_CODE_CONDITION_FOR_OVER_X = 7;
        public final static byte COND_CODE_CONDITION_FOR_UNDER_Y = 8;
        public final static byte COND_CODE_CONDITION_FOR_OVER_Y = 9;
}

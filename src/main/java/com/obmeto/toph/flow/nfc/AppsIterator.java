/*
 * Parses a card's application-selection response and yields the application identifiers it lists
 * as hex strings, most preferred first. The constructor walks the BER-TLV tree down through tags
 * 6F, A5 and BF0C and takes the children of BF0C as application entries. orderApps filters and
 * sorts those entries into prioritizedTlv61. next then reads the 4F identifier of each entry in
 * that order, with currentIndex as the cursor.
 */
package com.obmeto.toph.flow.nfc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.payneteasy.tlv.BerTlvParser;
import com.payneteasy.tlv.BerTlvs;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTag;

public class AppsIterator implements Iterator<String> {
    private LinkedList<BerTlv> prioritizedTlv61;
    private int currentIndex = 0;

    public AppsIterator(byte[] data) throws CardTransactionException {
        BerTlvs result = new BerTlvParser().parse(data, 0, data.length);
        // If any of the three templates is missing, find returns null and the next dereference
        // throws NullPointerException, which the catch turns into a CardTransactionException. Only
        // the first top-level node that contains 6F is used.
        try {
            BerTag tag6f = new BerTag(0x6F);
            BerTlv tlv6f = null;
            for (BerTlv node : result.getList()) {
                tlv6f = node.find(tag6f);
                if (tlv6f != null) break;
            }
            BerTlv tlvA5 = tlv6f.find(new BerTag(0xA5));
            BerTlv tlvBF0C = tlvA5.find(new BerTag(0xBF, 12));
            List<BerTlv> tlv61s = tlvBF0C.getValues();
            orderApps(tlv61s);
        } catch (NullPointerException e) {
            throw new CardTransactionException("cannot find mandatory elements: " + e.getMessage());

        }
    }

    private void orderApps(List<BerTlv> tlv61s) {
        // list of (index, priority) pairs
        List<indexesByPriority> indexAndPriorities = new ArrayList<>(tlv61s.size());
        prioritizedTlv61 = new LinkedList<>();

        for (int i = 0; i < tlv61s.size(); i++) {
            BerTlv tlv61 = tlv61s.get(i);
            BerTlv tlv4F = tlv61.find(new BerTag(0x4F)); // skip the apps without application identifier
            // Entries with no 4F tag, or an empty one, are dropped here, so every entry that
            // reaches next has an identifier.
            if (tlv4F == null || tlv4F.getBytesValue() == null || tlv4F.getBytesValue().length <= 0) continue;
            BerTlv tlv87 = tlv61.find(new BerTag(0x87)); // find and process priority indicator
            int priority;
            // The tag 87 bytes are read big-endian and only the low nibble is kept, e.g. byte 0x03
            // gives 3 and 0x12 gives 2. An absent or zero value gives 16, which sorts after every
            // value from 0 to 15.
            if (tlv87 != null) {
                int lsb = 0;
                for (byte b : tlv87.getBytesValue())
                    lsb = lsb * 256 + (b < 0 ? b + 256 : b);
                if (lsb != 0) {
                    int value = 0;
                    for (byte b : tlv87.getBytesValue())
                        value = value * 256 + (b < 0 ? b + 256 : b);
                    priority = value & 15;
                } else {
                    priority = 16;
                }
            } else {
                priority = 16;
            }
            indexAndPriorities.add(new indexesByPriority(i,priority));
        }
        // Sorts by ascending priority number, keeping card order for equal priorities.
        Collections.sort(indexAndPriorities, new AppComparator());
        for (indexesByPriority app : indexAndPriorities) {
            prioritizedTlv61.add(tlv61s.get(app.getIndex()));
        }
    }

    /**
     * Call hasNext first: once currentIndex reaches the list size, get throws instead of returning
     * a value.
     */
    @Override
    public String next() {
        BerTlv tlv4F;
        tlv4F = prioritizedTlv61.get(currentIndex).find(new BerTag(0x4F));
        currentIndex++;
        return tlv4F.getHexValue();
    }

    @Override
    public boolean hasNext() {
        if (currentIndex < prioritizedTlv61.size())
            return true;
        else
            return false;
    }

    /**
     * Pairs an entry's position in the BF0C child list with its priority, so sorting reorders
     * positions without touching the TLVs.
     */
    public static class indexesByPriority{

        private final int index;
        private final int priority;

        public indexesByPriority(int index, int priority){
            this.index = index;
            this.priority = priority;
        }

        public int getIndex() {
            return index;
        }

        public int getPriority() {
            return priority;
        }
    }

    public static class AppComparator implements Comparator<indexesByPriority> {

        private AppComparator() {}

        /**
         * A negative result puts array1 first. The lower priority number wins, and equal
         * priorities fall back to the lower original index, e.g. (index 2, priority 1) precedes
         * (index 0, priority 16).
         */
        @Override
        public int compare(indexesByPriority array1, indexesByPriority array2) {
            int result = 0;
            if(array1.getPriority() == array2.getPriority()) {
                result = array1.getIndex() - array2.getIndex();
            }else {
                result = array1.getPriority() - array2.getPriority();
            }
            return result;
        }
    }
}

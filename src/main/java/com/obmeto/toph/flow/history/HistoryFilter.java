/*
 * Holds the date range and paging settings for a history query. Values are gathered in the nested
 * Builder, which fills in paging defaults and computes the item offset in build. The resulting
 * filter is immutable and offers its dates either as DateTime objects or as formatted strings, in
 * UTC or in their own zone.
 */
package com.obmeto.toph.flow.history;

import com.obmeto.toph.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public final class HistoryFilter {
    static public class Builder {
        DateTime dateSince;
        DateTime dateUntil;
        Integer pageNumber;
        Integer pageSize;

        public Builder() {
        }

        /**
         * Unset paging falls back to page 0 and size 20, and the offset is page times size. For
         * example, pageNumber 3 with the default size gives an offset of 60, while an unset page
         * with size 50 gives 0.
         */
        public HistoryFilter build() {
            return new HistoryFilter(
                    dateSince,
                    dateUntil,
                    (pageNumber == null ? 0 : pageNumber) * (pageSize == null ? 20 : pageSize),
                    pageSize == null ? 20 : pageSize,
                    pageNumber == null ? 0 : pageNumber
            );
        }

        public Builder dateSince(DateTime dateSince) {
            this.dateSince = dateSince;
            return this;
        }

        public Builder dateUntil(DateTime dateUntil) {
            this.dateUntil = dateUntil;
            return this;
        }

        /**
         * Replaces both dates: until becomes the current time from Utils.newDateTime and since is
         * exactly seven days earlier. Any earlier dateSince or dateUntil call is lost, while
         * calling those setters afterwards overrides one end.
         */
        public Builder lastWeek() {
            dateUntil = Utils.newDateTime();
            dateSince = dateUntil.minusDays(7);
            return this;
        }

        public Builder pageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
            return this;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }
    }

    private final DateTime dateSince;
    private final DateTime dateUntil;
    private final Integer pageSize;
    private final Integer itemOffset;
    private final Integer pageNumber;

    /**
     * Converts to UTC before formatting. A null dateSince throws inside the try, so this returns
     * null instead of failing.
     */
    public String getStringDateSince() {
        String rv;
        try {
            rv = dateSince
                    .toDateTime(DateTimeZone.UTC)
                    .toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ")
                    ;
        } catch (Exception e) {
            rv = null;
        }

        return rv;
    }

    /**
     * Both ends are required; a filter with only one date reports false.
     */
    public boolean isDateFieldsSet() {
        return dateSince != null && dateUntil != null;
    }

    /**
     * Formats in the DateTime's own zone instead of UTC, and returns null on a missing date like
     * the UTC variant.
     */
    public String getStringLocalDateSince() {
        String rv;
        try {
            rv = dateSince.toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ");
        } catch (Exception e) {
            rv = null;
        }

        return rv;
    }

    public DateTime getDateUntil() {
        return dateUntil;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public DateTime getDateSince() {
        return dateSince;
    }

    public String getStringDateUntil() {
        String rv;
        try {
            rv = dateUntil
                    .toDateTime(DateTimeZone.UTC)
                    .toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ")
                    ;
        } catch (Exception e) {
            rv = null;
        }

        return rv;
    }

    public String getStringLocalDateUntil() {
        String rv;
        try {
            rv = dateUntil.toString("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZ");
        } catch (Exception e) {
            rv = null;
        }

        return rv;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getItemOffset() {
        return itemOffset;
    }

    /**
     * Private, so filters come only from Builder.build, which always supplies non-null pageSize,
     * pageNumber and itemOffset; the dates may still be null.
     */
    private HistoryFilter(DateTime dateSince, DateTime dateUntil,
                          Integer itemOffset, Integer pageSize, Integer pageNumber) {
        this.dateSince      = dateSince;
        this.dateUntil      = dateUntil;
        this.pageSize       = pageSize;
        this.itemOffset     = itemOffset;
        this.pageNumber     = pageNumber;
    }

}

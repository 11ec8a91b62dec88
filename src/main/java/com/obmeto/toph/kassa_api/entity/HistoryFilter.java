/*
 * Holds the filter for a history query: a date range from dateSince to dateUntil plus a page size
 * and page number. The values are exposed both as public final fields and through matching
 * getters. The constructor stores each argument as given without checking it, so any of them may
 * be null.
 */
package com.obmeto.toph.kassa_api.entity;

import org.joda.time.DateTime;

public class HistoryFilter {
    public final DateTime dateSince;
    public final DateTime dateUntil;
    public final Integer pageSize;
    public final Integer pageNumber;
    public HistoryFilter(DateTime dateSince, DateTime dateUntil, Integer pageSize, Integer pageNumber) {
        this.dateSince = dateSince;
        this.dateUntil = dateUntil;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    public DateTime getDateSince() {
        return dateSince;
    }

    public DateTime getDateUntil() {
        return dateUntil;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }
}

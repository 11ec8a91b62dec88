package com.obmeto.toph.kassa_api.entity;

import xmercury.HistoryDate;

/**
 * Immutable query holder; the boxed fields and dates may be null, since the constructor checks
 * nothing.
 */
public class HistoryFilter {
    public final HistoryDate dateSince;
    public final HistoryDate dateUntil;
    public final Integer pageSize;
    public final Integer pageNumber;
    public HistoryFilter(HistoryDate dateSince, HistoryDate dateUntil, Integer pageSize, Integer pageNumber) {
        this.dateSince = dateSince;
        this.dateUntil = dateUntil;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    public HistoryDate getDateSince() {
        return dateSince;
    }

    public HistoryDate getDateUntil() {
        return dateUntil;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }
}

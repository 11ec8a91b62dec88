/*
 * Holds a time range, count bounds and a page number in final fields, set once by the constructor.
 */
package app.flow;

import org.joda.time.DateTime;

public final class PeriodFilter {

    public final DateTime startTime;
    public final DateTime endTime;
    public final Integer minCount;
    public final Integer maxCount;
    public final Integer page;

    /**
     * Takes maxCount before minCount, the reverse of the field order, and stores each argument
     * under its own name.
     */
    public PeriodFilter(DateTime startTime, DateTime endTime, Integer maxCount, Integer minCount, Integer page) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.page = page;
    }
}

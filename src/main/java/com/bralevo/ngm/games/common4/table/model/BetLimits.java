package com.bralevo.ngm.games.common4.table.model;

/**
 * Minimum and maximum of one bet area. A value of 0 or less means no limit on that side.
 */
public class BetLimits {

    private long min;
    private long max;

    public BetLimits(long min, long max) {
        this.min = min;
        this.max = max;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }
}

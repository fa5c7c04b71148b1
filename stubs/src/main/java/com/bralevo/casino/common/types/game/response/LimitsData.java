// Stand-in for the casino common types: min/max bet pair.
package com.bralevo.casino.common.types.game.response;

public class LimitsData {
    private final Long minBet;
    private final Long maxBet;

    public LimitsData(long minBet, long maxBet) {
        this.minBet = minBet;
        this.maxBet = maxBet;
    }

    public Long getMinBet() {
        return minBet;
    }

    public Long getMaxBet() {
        return maxBet;
    }
}

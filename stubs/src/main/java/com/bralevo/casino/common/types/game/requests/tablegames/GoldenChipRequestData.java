// Stand-in for the casino common types: golden chip request entry.
package com.bralevo.casino.common.types.game.requests.tablegames;

public class GoldenChipRequestData {
    private final long value;
    private final long count;

    public GoldenChipRequestData(long value, long count) {
        this.value = value;
        this.count = count;
    }

    public long getValue() {
        return value;
    }

    public long getCount() {
        return count;
    }
}

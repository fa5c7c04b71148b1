// Stand-in for the casino common types: golden chip response entry.
package com.bralevo.casino.common.types.game.response.tablegames;

public class GoldenChipResponseData {
    private final Long value;
    private final Long count;

    public GoldenChipResponseData(long value, long count) {
        this.value = value;
        this.count = count;
    }

    public Long getValue() {
        return value;
    }

    public Long getCount() {
        return count;
    }
}

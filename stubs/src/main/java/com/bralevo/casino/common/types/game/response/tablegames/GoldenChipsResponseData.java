// Stand-in for the casino common types: golden chips response.
package com.bralevo.casino.common.types.game.response.tablegames;

import java.util.List;

public class GoldenChipsResponseData {
    private final List<GoldenChipResponseData> goldenChips;

    public GoldenChipsResponseData(List<GoldenChipResponseData> goldenChips) {
        this.goldenChips = goldenChips;
    }

    public List<GoldenChipResponseData> getGoldenChips() {
        return goldenChips;
    }
}

// Stand-in for the casino common types: golden chips request.
package com.bralevo.casino.common.types.game.requests.tablegames;

import java.util.List;

public class GoldenChipsRequestData {
    private final List<GoldenChipRequestData> goldenChips;

    public GoldenChipsRequestData(List<GoldenChipRequestData> goldenChips) {
        this.goldenChips = goldenChips;
    }

    public List<GoldenChipRequestData> getGoldenChips() {
        return goldenChips;
    }
}

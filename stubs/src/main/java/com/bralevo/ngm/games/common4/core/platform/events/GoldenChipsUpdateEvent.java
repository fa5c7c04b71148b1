// Stand-in for the game core's platform event: new golden chip counts (value to count).
package com.bralevo.ngm.games.common4.core.platform.events;

import java.util.Map;

public class GoldenChipsUpdateEvent {

    private final Map<Integer, Integer> goldenChips;

    public GoldenChipsUpdateEvent(Map<Integer, Integer> goldenChips) {
        this.goldenChips = goldenChips;
    }

    public Map<Integer, Integer> getGoldenChips() {
        return goldenChips;
    }
}

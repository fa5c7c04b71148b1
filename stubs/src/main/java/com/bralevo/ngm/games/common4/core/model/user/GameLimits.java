// Stand-in for the game core's user limits: the limits data from the server and the coin sizes
// shown for them.
package com.bralevo.ngm.games.common4.core.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;

import java.util.List;

public class GameLimits {

    protected GameLimitsInfo base;
    private boolean ready;
    private List<Integer> coinSizes;

    public void initialize(GameLimitsInfo data) {
        base = data;
        ready = true;
    }

    public boolean isInitialized() {
        return ready;
    }

    public GameLimitsInfo get() {
        return base;
    }

    public long getMinBet() {
        return get() == null || get().getMinBet() == null ? 0 : get().getMinBet();
    }

    public long getMaxBet() {
        return get() == null || get().getMaxBet() == null ? 0 : get().getMaxBet();
    }

    public List<Integer> getCoinSizes() {
        return coinSizes;
    }

    public void setCoinSizes(List<Integer> coinSizes) {
        this.coinSizes = coinSizes;
    }
}

package com.bralevo.ngm.games.common4.table.ui.widget;

import java.util.Collection;

/**
 * Bet area which groups several bets together.
 */
public interface IGroupBetArea {
    /**
     * Bets grouped by this area. Elements may be any BetArea subtype.
     */
    public Collection<? extends BetArea> getBets();
}

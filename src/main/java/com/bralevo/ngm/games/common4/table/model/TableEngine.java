/*
 * Gives questions and bulk actions that span the table's bet areas, such as the current bets, the
 * last bets, low bets and saving. It also tracks whether the round is finished. The list of bet
 * areas is held by reference, and every change to the round-finished property makes each area
 * refresh its state.
 */
package com.bralevo.ngm.games.common4.table.model;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.binding.properties.BooleanProperty;

import java.util.ArrayList;
import java.util.List;

public class TableEngine {

    /**
     * Starts as TRUE. Each invalidation calls updateBets, so setRoundFinished re-evaluates every
     * BetArea through updateState.
     */
    protected BooleanProperty roundFinishedProperty = new BooleanProperty(Boolean.TRUE) {
        @Override
        protected void invalidate() {
            super.invalidate();
            updateBets();
        }
    };

    protected List<BetArea> bets;

    public TableEngine(List<BetArea> bets) {
        this.bets = bets;
    }

    public List<BetArea> getBets() {
        return bets;
    }

    /**
     * Compares with a strict less-than, so a balance equal to the bet passes. With a balance of
     * 100, a total bet of 100 returns true, while 101 fires an InsufficientBalanceEvent carrying
     * 101 and returns false.
     */
    public boolean checkBalance(long totalBet) {
        if (GameContext.user().getBalance().getAmount() < totalBet) {
            Events.fire(new InsufficientBalanceEvent(totalBet));
            return false;
        }
        return true;
    }

    public boolean hasBets() {
        for (BetArea bet : bets) {
            if (!bet.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasLastBets() {
        for (BetArea bet : bets) {
            // An area counts as having a last bet only when its stored amount is positive.
            if (bet.getLastBet() > 0) {
                return true;
            }
        }
        return false;
    }

    public boolean isLowBet() {
        for (BetArea bet : bets) {
            if (bet.isLowBet()) {
                return true;
            }
        }
        return false;
    }

    public List<BetArea> getNonEmptyBets() {
        // The capacity is sized to the whole list, and the result keeps the areas in their
        // original order.
        List<BetArea> nonEmptyBets = new ArrayList<>(bets.size());
        for (BetArea bet : bets) {
            if (!bet.isEmpty()) {
                nonEmptyBets.add(bet);
            }
        }
        return nonEmptyBets;
    }

    public void hideLastBets() {
        for (BetArea bet : bets) {
            bet.hideLastBet();
        }
    }

    public void showLastBets() {
        // This does nothing while any area holds a bet, so last bets are shown only on an empty
        // table.
        if (!hasBets()) {
            for (BetArea bet : bets) {
                bet.showLastBet();
            }
        }
    }

    public void saveBets() {
        for (BetArea bet : bets) {
            bet.saveBet();
        }
    }

    protected void updateBets() {
        for (BetArea bet : bets) {
            bet.updateState();
        }
    }

    public BooleanProperty getRoundFinishedProperty() {
        return roundFinishedProperty;
    }

    public void setRoundFinished(boolean value) {
        getRoundFinishedProperty().setValue(value);
    }

    public boolean isRoundFinished() {
        return getRoundFinishedProperty().getValue();
    }

}

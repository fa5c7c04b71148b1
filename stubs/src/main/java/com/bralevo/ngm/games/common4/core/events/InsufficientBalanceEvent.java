// Stand-in for the game core's event: the balance does not cover the requested total.
package com.bralevo.ngm.games.common4.core.events;

public class InsufficientBalanceEvent {

    private final long requiredAmount;

    public InsufficientBalanceEvent(long requiredAmount) {
        this.requiredAmount = requiredAmount;
    }

    public long getRequiredAmount() {
        return requiredAmount;
    }
}

// Stand-in for the game core's local balance, in minor units.
package com.bralevo.ngm.games.common4.core.model.user;

public class Balance {

    private long amount;
    private final String currency;

    public Balance(long amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public long getAmount() {
        return amount;
    }

    public void add(long delta) {
        amount += delta;
    }

    public String getCurrency() {
        return currency;
    }
}

/*
 * Checks how the limits scene turns one roulette limit set into min/max text cells, with and
 * without a running session.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import example.redblack.LimitsRulesTest;
import example.redblack.TableSession;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** A roulette limit set as a row of the limits table. */
public class LimitsSceneTest {

    @Test
    public void aRouletteSetGivesFourMinMaxCellsWithTheCurrencyOnceASessionRuns() {
        Object set = LimitsRulesTest.rouletteSet(100, 5000, 500, 20000, 200, 10000, 100, 50000);
        // Amounts are in cents: 100/5000 becomes 1/50, and the last cell comes from the pair
        // 100/50000. With no session running, no currency is added.
        assertEquals(Arrays.asList("1/50", "5/200", "2/100", "1/500"), new LimitsScene().getLimitsArray(set));
        try (TableSession session = new TableSession()) {
            assertEquals("1 EUR/50 EUR", new LimitsScene().getLimitsArray(set).get(0));
        }
    }
}

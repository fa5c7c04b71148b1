/*
 * Checks golden chips end to end in test sessions. Counts come from the goldenChips launch
 * parameter or from platform events. Golden chips go onto bet areas without charging the balance,
 * are reported back when dealt, and are offered as regular chips on rebet once spent. The tests
 * also call the scene's conversions to and from server bet data and the panel's chip bookkeeping
 * directly.
 */
package example.redblack;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.controls.Label;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Golden chips, from the casino page's counts to bets, refreshes, popups and rebet. */
public class GoldenChipsTest {

    /**
     * Value:count pairs: two golden 100 chips and one golden 500.
     */
    private static final String GOLDEN = "goldenChips=100:2,500:1";
    /**
     * Screen point of the golden panel stub; once the panel is open, it also lands on the golden
     * 100.
     */
    private static final String AT_GOLDEN_100 = "{\"request\":\"click\",\"x\":102,\"y\":530}";
    /**
     * Left open so each test appends the event name and its fields before closing the object.
     */
    private static final String PLATFORM = "{\"request\":\"platform\",\"event\":";

    private static String text(TableSession s, String id) {
        return ((Label) s.widget(id)).getText();
    }

    /** The first tap on the stub expands the panel, the second picks the golden 100. */
    private static void betGolden100(TableSession s) {
        s.send(AT_GOLDEN_100);
        s.send(AT_GOLDEN_100);
        s.click("red");
    }

    private static String update(int count) {
        // Sets the count of golden 100 chips only; for example, update(5) gives {"100":5}.
        return PLATFORM + "\"GoldenChipsUpdate\",\"goldenChips\":{\"100\":" + count + "}}";
    }

    @Test
    public void goldenChipsAreBetWithoutChargeAndReportedToTheCasinoPage() {
        try (TableSession s = TableSession.withLimits(1, GOLDEN)) {
            GoldenChipsPanel panel = s.widget("golden_chips_panel");
            BetArea red = s.widget("red");
            // The stub shows the total count, 2 + 1 = 3, and opening it selects the 500.
            assertEquals("3", text(s, "text"));
            s.send(AT_GOLDEN_100);
            assertTrue(panel.isExpanded());
            assertEquals(500, panel.getChip().getValue());
            s.send(AT_GOLDEN_100);
            s.click("red");
            // A golden 100 makes the total 1 EUR while the regular bet stays 0. The panel count
            // drops from 2 to 1 until clearing returns the chip.
            assertEquals("1 EUR", text(s, "total_bet"));
            assertEquals(0, ((BottomPanel) s.widget("bottom_panel")).getRegularBet());
            assertEquals(List.of(100), red.getChips().getGoldenChips());
            assertEquals(1, panel.getChip(100).getAmount());
            s.click("clear_button");
            assertEquals(2, panel.getChip(100).getAmount());

            betGolden100(s);
            // Adds a regular slot 1 chip, at x 174, on top of a golden 100. The deal then charges
            // only the regular 500 and reports the golden counts left after one 100 is spent.
            s.send("{\"request\":\"click\",\"x\":102,\"y\":610}");
            s.send("{\"request\":\"click\",\"x\":174,\"y\":610}");
            s.click("red");
            s.clearOutput();
            s.click("deal_button");
            assertTrue(s.output().contains("[platform] changeBalance -500\n"));
            assertTrue(s.output().contains("[platform] setGoldenChips {100=1, 500=1}"));
        }
    }

    @Test
    public void casinoPageUpdatesApplyOnlyWhileNoGoldenChipIsOnTheTable() {
        try (TableSession s = TableSession.withLimits(1, GOLDEN)) {
            GoldenChipsPanel panel = s.widget("golden_chips_panel");
            // An update applies while the table holds no golden chip. Once a golden 100 is bet,
            // the update to 9 is ignored and the count stays at 5 - 1 = 4.
            s.send(update(5));
            assertEquals(Map.of(100, 5), panel.getGoldenChips());
            betGolden100(s);
            s.send(update(9));
            assertEquals(Map.of(100, 4), panel.getGoldenChips());
        }
    }

    @Test
    public void goldenChipsInfoShowsThePopupThenTheInfo() {
        try (TableSession s = TableSession.withLimits(1, GOLDEN)) {
            s.clearOutput();
            // The info event first shows a popup with the platform UI turned off. The popup's OK
            // opens the info panel, and that panel's OK turns the platform UI back on.
            s.send(PLATFORM + "\"GoldenChipsInfo\"}");
            assertNotNull(s.widget("golden_chips_popup"));
            assertTrue(s.output().contains("[platform] sendSetUiElementsStateRequest null false"));
            s.click("ok_button");
            assertNull(s.widget("golden_chips_popup"));
            assertNotNull(s.widget("golden_chips_info"));
            s.clearOutput();
            s.click("ok_button");
            assertNull(s.widget("golden_chips_info"));
            assertTrue(s.output().contains("[platform] sendSetUiElementsStateRequest null true"));
        }
    }

    @Test
    public void settingNoGoldenChipsOnAStackRepaintsItEmpty() {
        try (TableSession s = TableSession.withLimits(1, GOLDEN)) {
            ChipStack stack = ((BetArea) s.widget("red")).getChips();
            betGolden100(s);
            // With only a golden bet on the stack, clearing its golden chips leaves nothing to
            // draw.
            stack.setGoldenChips(null, true);
            G2D g2d = new G2D();
            stack.paint(g2d);
            assertTrue(g2d.getDrawn().isEmpty());
        }
    }

    @Test
    public void rebetOfGoneGoldenChipsOffersRegularChips() {
        // Limit set 2 with a single golden 100: after the deal, the casino page is told that none
        // are left.
        try (TableSession s = TableSession.withLimits(2, "goldenChips=100:1")) {
            BetArea red = s.widget("red");
            betGolden100(s);
            s.click("deal_button");
            assertTrue(s.output().contains("[platform] setGoldenChips {}"));
            // Rebet then asks to use regular chips instead. Cancel leaves red empty but still
            // usable, and OK places a regular 100.
            s.click("rebet_button");
            assertEquals("Your golden chips are gone. Place the same bet with regular chips?", text(s, "message"));
            s.click("cancel_button");
            assertEquals(0, red.getBet());
            assertTrue(red.isInteractiveAndVisible());
            s.click("rebet_button");
            s.click("ok_button");
            assertEquals(100, red.getChips().getRegularValue());
            assertTrue(red.getChips().getGoldenChips().isEmpty());
        }
    }

    @Test
    public void sceneConvertsGoldenChipsToServerBetsAndBack() {
        try (TableSession s = TableSession.withLimits(1)) {
            RedBlackScene scene = (RedBlackScene) Stage.getMainScene();
            Map<Long, Long> entries = new HashMap<>();
            // Two 100s and a 500 become one entry per value with its count, and the reverse
            // expands the counts back into a list. Empty, null and null-list inputs give empty
            // results.
            for (GoldenChipRequestData entry : scene.gcToServerBet(List.of(100, 100, 500)).getGoldenChips()) {
                entries.put(entry.getValue(), entry.getCount());
            }
            assertEquals(Map.of(100L, 2L, 500L, 1L), entries);
            assertEquals(List.of(100, 100, 500), scene.serverBetToGC(new GoldenChipsResponseData(List.of(
                    new GoldenChipResponseData(100, 2), new GoldenChipResponseData(500, 1)))));
            assertTrue(scene.gcToServerBet(List.of()).getGoldenChips().isEmpty());
            assertTrue(scene.serverBetToGC(null).isEmpty());
            assertTrue(scene.serverBetToGC(new GoldenChipsResponseData(null)).isEmpty());
        }
    }

    @Test
    public void panelShowsTheHighestChipsAndMovesTheSelectionOffAnEmptiedChip() {
        try (TableSession s = TableSession.withLimits(1, GOLDEN)) {
            GoldenChipsPanel panel = s.widget("golden_chips_panel");
            Map<Integer, Integer> six = new HashMap<>();
            for (int value : new int[] {50, 100, 500, 1000, 2500, 10000}) {
                six.put(value, 1);
            }
            // With six values, the test expects slot 0 to hold 100, with the 50 left out of the
            // panel.
            panel.updateChips(six);
            panel.selectChip(0);
            assertEquals(100, panel.getChip().getValue());
            panel.selectChip(2);
            // Withdrawing the selected 1000 empties it and the selection moves up to 2500. Adding
            // the 1000 back keeps 2500 selected.
            assertTrue(panel.withdraw(1000));
            assertEquals(2500, panel.getChip().getValue());
            assertTrue(panel.add(1000, 1));
            assertEquals(2500, panel.getChip().getValue());
            panel.selectChip(0);
            assertEquals(100, panel.getChip().getValue());

            // An unknown value cannot be added, and more than the held count cannot be withdrawn.
            // The map form throws instead, naming the value and count it could not take.
            assertFalse(panel.add(777, 1));
            assertFalse(panel.withdraw(100, 2));
            try {
                panel.withdraw(Map.of(100, 2));
                fail();
            } catch (IllegalStateException e) {
                assertTrue(e.getMessage().contains("[100x2]"));
            }
        }
    }

    @Test
    public void groupChipsCountsValuesAndLeavesTheTargetAloneWithoutSource() {
        // Equal values are counted into one entry. With a null or empty source the result is
        // empty, and the given target keeps its entry.
        assertEquals(Map.of(5, 2, 25, 1), GoldenChipsPanel.groupChips(List.of(5, 5, 25), null));
        Map<Integer, Integer> target = new HashMap<>(Map.of(5, 1));
        assertTrue(GoldenChipsPanel.groupChips(null, target).isEmpty());
        assertTrue(GoldenChipsPanel.groupChips(List.of(), target).isEmpty());
        assertEquals(Map.of(5, 1), target);
    }
}

/*
 * Drives the red-or-black example through a test session. Each test opens a TableSession, mostly
 * with limit set 1, and sends typed requests such as clicks by widget id or screen point, holds,
 * drags and swipes. It then checks widget state, the printed platform and audio lines, and the
 * balance. The later tests call chip splitting, bet spots, the engine's bet queries and card
 * parsing directly.
 */
package example.redblack;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.games.common4.table.utils.CardsGenerator;
import com.bralevo.ngm.uicore.animation.Clock;
import com.bralevo.ngm.uicore.widget.controls.Label;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Chips panel, click and drag bets, clear, deal, rebet, double, card images;
 * then chip splitting, engine bet queries and card parsing.
 */
public class BettingTest {

    private static String at(TableSession s, String request, int x, int y) {
        // Builds a pointer request at a screen point, for places reached by coordinates rather
        // than by widget id.
        return s.send("{\"request\":\"" + request + "\",\"x\":" + x + ",\"y\":" + y + "}");
    }

    private static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so a match at the very end still counts:
        // "a,b," split on "," gives three pieces, so two matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static String text(TableSession s, String id) {
        return ((Label) s.widget(id)).getText();
    }

    /** Selects a coin of the collapsed regular panel: expand, then tap its slot. */
    private static void select(TableSession s, int slot) {
        at(s, "click", 102, 610);
        at(s, "click", 102 + 72 * slot, 610);
    }

    @Test
    public void tappingAChipSelectsItAndTheGoldenPanelTakesTheSelectionOver() {
        try (TableSession s = TableSession.withLimits(1, "goldenChips=100:2,500:1")) {
            ChipsPanel panel = s.widget("chips_panel");
            GoldenChipsPanel golden = s.widget("golden_chips_panel");
            // The first tap on the collapsed panel only expands it. 246 is slot 2, the 1000 coin,
            // and selecting it drops the default 500.
            at(s, "click", 102, 610);
            assertTrue(panel.isExpanded());
            at(s, "click", 246, 610);
            assertTrue(panel.getChip(1000).isSelected());
            assertFalse(panel.getChip(500).isSelected());
            // A left swipe collapses the panel, and the toggle button opens and closes it in turn.
            s.send("{\"request\":\"swipe\",\"id\":\"chips_panel\",\"dir\":\"LEFT\"}");
            assertFalse(panel.isExpanded());
            s.click("toggle");
            assertTrue(panel.isExpanded());
            s.click("toggle");
            assertFalse(panel.isExpanded());

            // One tap on the golden stub moves the selection there, to its 500 chip, and leaves
            // the regular panel at index -1. A tap on the regular panel moves the selection back.
            at(s, "click", 102, 530);
            assertEquals(500, golden.getChip().getValue());
            assertEquals(-1, (int) panel.getSelectedIndex());
            at(s, "click", 102, 610);
            assertEquals(-1, (int) golden.getSelectedIndex());
            assertNotNull(panel.getChip());
        }
    }

    @Test
    public void clickingABetAreaPlacesTheSelectedChipWithinMaxBetAndBalance() {
        try (TableSession s = TableSession.withLimits(1)) {
            BetArea red = s.widget("red");
            BetArea black = s.widget("black");
            // Output is cleared so the audio order below comes from these two clicks only: the
            // first chip lands on the table, the second on a chip.
            s.clearOutput();
            s.click("red");
            s.click("red");
            String out = s.output();
            assertTrue(out.indexOf("[audio] chip_on_table") < out.indexOf("[audio] chip_on_chip"));
            // Two default 500 chips make 1000 cents, shown as 10 on the area and as 10 EUR in
            // total.
            assertEquals(1000, red.getBet());
            assertEquals("10", red.getBetValue().getText());
            assertEquals("10 EUR", text(s, "total_bet"));
            assertNotNull(s.widget("deal_button"));
            assertNotNull(s.widget("clear_button"));

            select(s, 4);
            s.click("black");
            s.clearOutput();
            // This click would go past the 100 EUR maximum, so it is refused with an info message.
            // Black stays at 10000 and the total is 10 + 100 = 110 EUR.
            s.click("black");
            assertTrue(s.output().contains("[platform] sendInfoMessageRequest The maximum bet here is 100 EUR"));
            assertEquals(10000, black.getBet());
            assertEquals("110 EUR", text(s, "total_bet"));
        }
        // A balance of 400 cannot cover the 500 chip, so the click places nothing and logs a
        // warning.
        try (TableSession s = TableSession.withLimits(1, "balance=400")) {
            s.click("red");
            assertEquals(0, ((BetArea) s.widget("red")).getBet());
            assertTrue(s.output().contains("[warn] [AbstractGameCore] balance too low"));
        }
    }

    @Test
    public void draggingTheSelectedChipOntoBlackBetsThere() {
        try (TableSession s = TableSession.withLimits(1)) {
            // Pressing on the collapsed panel picks up the selected 500 chip, and releasing over
            // the black area at 860,330 drops it there.
            at(s, "press", 102, 610);
            at(s, "move", 400, 400);
            at(s, "release", 860, 330);
            assertEquals(500, ((BetArea) s.widget("black")).getBet());
            assertEquals(0, ((BetArea) s.widget("red")).getBet());
            assertTrue(s.output().contains("[audio] chip_dragging"));
        }
    }

    @Test
    public void holdingOrClearingEmptiesBetsAndShowsLastBetsAgain() {
        try (TableSession s = TableSession.withLimits(1)) {
            BetArea red = s.widget("red");
            BottomPanel bottom = s.widget("bottom_panel");
            s.click("red");
            // Holding a bet area asks for confirmation before clearing only that area.
            s.send("{\"request\":\"hold\",\"id\":\"red\"}");
            assertNotNull(s.widget("confirm_popup"));
            assertEquals("Clear this bet?", text(s, "message"));
            s.click("ok_button");
            assertTrue(red.isEmpty());
            assertEquals(0, bottom.getTotalBet());

            s.click("red");
            s.click("black");
            s.clearOutput();
            s.click("clear_button");
            assertFalse(((TableEngine) TableGame.engine()).hasBets());
            // Clearing the table asks the platform for the golden chips exactly once.
            assertEquals(1, count(s.output(), "[platform] getGoldenChips"));

            s.click("red");
            s.click("deal_button");
            s.click("black");
            // While a new bet is on the table, the last bet label is not shown. Clearing brings
            // back red's last bet of 5 EUR.
            assertNull(s.widget("last_bet_value"));
            s.click("clear_button");
            assertEquals("5 EUR", red.getLastBetValue().getText());
            assertTrue(red.getLastBetValue().isVisible());
        }
    }

    @Test
    public void dealingChecksBetsThenChargesPaysAndKeepsLastBets() {
        try (TableSession s = TableSession.withLimits(1)) {
            BetArea red = s.widget("red");
            // Dealing is refused twice before any charge: first with no bets, then with a slot 0
            // bet under the 5 EUR minimum.
            s.click("deal_button");
            assertTrue(s.output().contains("sendInfoMessageRequest Place your bets first"));
            select(s, 0);
            s.click("red");
            s.click("deal_button");
            assertTrue(s.output().contains("sendInfoMessageRequest Each bet must be at least 5 EUR"));
            s.click("clear_button");

            select(s, 2);
            s.click("red");
            // A ten of hearts queued as a cheat card makes the deal red, so the 1000 on red wins 2
            // * 1000 = 2000. The charge of 1000 and the win leave the balance at 101000.
            CardsGenerator.getCheatCards().add(new Card(Card.Rank.TEN, Card.Suit.HEARTS));
            s.clearOutput();
            s.click("deal_button");
            assertTrue(s.output().contains("[platform] changeBalance -1000"));
            assertEquals(101000, GameContext.user().getBalance().getAmount());
            ImageCard card = s.widget("card");
            assertEquals("card.hearts.10", card.getSlice().getName());
            assertEquals(2000, ((WinPanel) s.widget("win_panel")).getTotalWin());
            assertEquals(1000, red.getLastBet());
            // After a deal, the rebet buttons take the deal button's place.
            assertNotNull(s.widget("rebet_button"));
            assertNotNull(s.widget("rebet_deal_button"));
            assertNull(s.widget("deal_button"));
            card.setOpen(false);
            assertEquals("card.back", card.getSlice().getName());
        }
    }

    @Test
    public void rebetPlacesTheLastBetsAndRebetDealAlsoDealsOnce() {
        try (TableSession s = TableSession.withLimits(1)) {
            BetArea red = s.widget("red");
            s.click("red");
            s.click("red");
            s.click("black");
            s.click("deal_button");
            // Rebet puts back the last round's 1000 on red and 500 on black.
            s.click("rebet_button");
            assertEquals(1000, red.getBet());
            assertEquals(500, ((BetArea) s.widget("black")).getBet());
            s.click("clear_button");
            s.clearOutput();
            // Rebet-deal charges the whole 1500 at once, and the test expects exactly one
            // chip-on-chip sound from it.
            s.click("rebet_deal_button");
            assertTrue(s.output().contains("[platform] changeBalance -1500"));
            assertEquals(1, count(s.output(), "[audio] chip_on_chip"));
            assertEquals(1000, red.getLastBet());
        }
    }

    @Test
    public void doubleDoublesTheBets() {
        try (TableSession s = TableSession.withLimits(1)) {
            s.click("red");
            s.click("double_button");
            // Doubling turns red's 500 into 1000.
            assertEquals(1000, ((BetArea) s.widget("red")).getBet());
        }
    }

    @Test
    public void turboPlacesAndClearsBetsWithoutAnimation() {
        try (TableSession s = TableSession.withLimits(1)) {
            // With turbo on, placing and clearing happen without animation, so the shared clock
            // does not move between the two reads.
            TableGame.settings().getTurboProperty().setValue(true);
            long start = Clock.now();
            s.click("red");
            assertEquals("5", ((BetArea) s.widget("red")).getBetValue().getText());
            s.click("clear_button");
            assertTrue(((BetArea) s.widget("red")).isEmpty());
            assertEquals(start, Clock.now());
        }
    }

    @Test
    public void chipsSplitIntoCoinsHighestFirstAndStackByTheChipOffset() {
        try (TableSession s = TableSession.withLimits(1)) {
            List<Integer> list = new ArrayList<>(Arrays.asList(1, 2));
            // 3700 splits highest coin first, as 2500 + 1000 + 100 + 100. With a null list, 37
            // stays one chip of 37, and 0 gives no chips.
            assertEquals(Arrays.asList(2500, 1000, 100, 100), ChipStack.getChips(3700, list));
            assertEquals(Arrays.asList(37), ChipStack.getChips(37, null));
            assertTrue(ChipStack.getChips(0, list).isEmpty());
            ChipStack stack = ((BetArea) s.widget("red")).getChips();
            stack.setRegularValue(600, true);
            // Each chip sits a tenth of a chip height above the one below, so the top of this 600
            // stack is one step above chip 0.
            float step = -0.1f * stack.getChipSize().y();
            assertEquals(stack.getChipPosition(0).y() + step, stack.getTopChipPosition().y(), 0.01f);
        }
    }

    @Test
    public void aBetSpotBuiltInCodeWithoutLabelsTakesAndClearsBets() {
        try (TableSession s = TableSession.withLimits(1)) {
            // A spot built from only a chip stack, with null labels, still takes and clears bets.
            BetArea spot = new BetArea(new ChipStack(), null, null, null);
            spot.addBet(500);
            assertEquals(500, spot.getBet());
            spot.clearBet();
            assertTrue(spot.isEmpty());
        }
    }

    @Test
    public void engineFindsLowAndLastBetsAndShowsLastBetsOnlyOnAnEmptyTable() {
        try (TableSession s = TableSession.withLimits(1)) {
            TableEngine engine = (TableEngine) TableGame.engine();
            BetArea red = s.widget("red");
            assertFalse(engine.isLowBet());
            assertFalse(engine.hasLastBets());
            select(s, 0);
            s.click("red");
            // A slot 0 chip under the minimum makes the table a low bet. Saving stores last bets,
            // but they show only once red is cleared.
            assertTrue(engine.isLowBet());
            engine.saveBets();
            assertTrue(engine.hasLastBets());
            engine.showLastBets();
            assertFalse(red.getLastBetValue().isVisible());
            red.clearBet();
            assertFalse(engine.isLowBet());
            engine.showLastBets();
            assertTrue(red.getLastBetValue().isVisible());
        }
    }

    @Test
    public void cardsParseFromRankAndSuitEitherWayRound() {
        // Rank and suit may come in either order, each as a digit, a letter, a word or the suit
        // symbol.
        for (String text : new String[] {"10h", "H10", "\u266510", "ten\u2665"}) {
            Card card = Card.valueOf(text);
            assertEquals(text, Card.Rank.TEN, card.getRank());
            assertEquals(text, Card.Suit.HEARTS, card.getSuit());
        }
        // A suit alone parses with a null rank; empty or unknown text gives null.
        Card clubs = Card.valueOf("sc");
        assertEquals(Card.Suit.CLUBS, clubs.getSuit());
        assertNull(clubs.getRank());
        assertNull(Card.valueOf(""));
        assertNull(Card.valueOf("zz"));
        assertEquals(Card.Rank.J, Card.Rank.parse("j"));
        // Rank parsing accepts a lowercase j and rejects 1. Suits parse from a letter or a full
        // name, and null gives null.
        assertNull(Card.Rank.parse("1"));
        assertEquals(Card.Suit.DIAMONDS, Card.Suit.parse("d"));
        assertEquals(Card.Suit.SPADES, Card.Suit.parse("Spades"));
        assertNull(Card.Suit.parse(null));
    }
}

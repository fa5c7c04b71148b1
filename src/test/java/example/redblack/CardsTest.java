/*
 * Exercises the debug card picker, the addCheat request, restoring a broken game after the limits
 * choice, and the order in which queued cheat cards are drawn. Tests that read the cheat queue
 * empty it first, because it is reached through a static accessor and can still hold cards from
 * another test.
 */
package example.redblack;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.model.state.TableGameState;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common4.table.utils.CardsGenerator;
import com.bralevo.ngm.uicore.widget.controls.Label;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Debug cards, the addCheat request, broken game restore, and their rules. */
public class CardsTest {

    private static String text(TableSession session) {
        // Reads the picker's text field, which lists the picked cards as rank and suit symbol.
        return ((Label) session.widget("text_field")).getText();
    }

    @Test
    public void pickedCardsAreDealtFirst() {
        CardsGenerator.getCheatCards().clear();
        try (TableSession session = TableSession.withLimits(1)) {
            session.click("Cards");
            session.click("btn.cancel");
            assertNull(session.widget("Cards"));
            session.click("debug");
            session.click("Cards");
            assertNull(session.widget("Cards"));
            // Spades is chosen once and applies to each rank picked after it. Undo drops the last
            // pick, the 2, leaving the 10 and J of spades.
            for (String id : new String[] {"suit.spades", "pick.10", "pick.J", "pick.2", "btn.undo"}) {
                session.click(id);
            }
            assertEquals("10\u2660,J\u2660", text(session));
            // OK closes the picker and queues the picks, so the next deal shows the ten and the
            // jack stays queued.
            session.click("btn.ok");
            assertNull(session.widget("text_field"));
            session.click("black");
            session.click("deal_button");
            assertEquals("card.spades.10", ((ImageCard) session.widget("card")).getSlice().getName());
            List<Card> left = CardsGenerator.getCheatCards();
            assertEquals(1, left.size());
            assertEquals(Card.Rank.J, left.get(0).getRank());
            assertEquals(Card.Suit.SPADES, left.get(0).getSuit());
        }
    }

    @Test
    public void undoOnNothingKeepsTheTextAndClearAndCancelApplyNothing() {
        CardsGenerator.getCheatCards().clear();
        try (TableSession session = TableSession.withLimits(1)) {
            session.click("Cards");
            // Undo with nothing picked leaves the text empty, clear removes the picks, and cancel
            // closes the picker without queuing anything.
            session.click("btn.undo");
            assertEquals("", text(session));
            session.click("pick.A");
            session.click("btn.clear");
            assertEquals("", text(session));
            session.click("pick.K");
            session.click("btn.cancel");
            assertNull(session.widget("text_field"));
            assertTrue(CardsGenerator.getCheatCards().isEmpty());
        }
    }

    @Test
    public void addCheatSendsTheCheatAsAChatMessage() {
        try (TableSession session = TableSession.withLimits(1)) {
            // A valid cheat goes to the server as a chat line and answers ok. An empty or missing
            // cheat string answers error, logs an error and sends no chat.
            assertEquals("{\"result\":\"ok\"}", session.send("{\"request\":\"addCheat\",\"cheatString\":\"10H\"}"));
            assertTrue(session.output().contains("[server] chat test 10H"));
            session.clearOutput();
            assertEquals("{\"result\":\"error\"}", session.send("{\"request\":\"addCheat\",\"cheatString\":\"\"}"));
            assertEquals("{\"result\":\"error\"}", session.send("{\"request\":\"addCheat\"}"));
            assertTrue(session.output().contains("[error] "));
            assertFalse(session.output().contains("[server] chat"));
        }
    }

    @Test
    public void aBrokenGameIsRestoredOnlyAfterTheLimitsAreChosen() {
        // The broken flag starts the session on the limits chooser. The broken game is not
        // restored until a row is picked and confirmed, and the restored round is left unfinished.
        try (TableSession session = new TableSession("broken=true")) {
            assertNotNull(session.widget("button.ok"));
            assertFalse(GameContext.user().getGameData().isBroken());
            assertFalse(session.output().contains("restoring broken game"));
            session.click("row.1");
            session.click("button.ok");
            assertTrue(session.output().contains("[info] [BaseMainScene] restoring broken game"));
            assertFalse(((TableEngine) TableGame.engine()).isRoundFinished());
        }
    }

    @Test
    public void cheatCardsGoOutInOrderOnceEach() {
        CardsGenerator.getCheatCards().clear();
        Card first = new Card(Card.Rank.A, Card.Suit.CLUBS);
        Card second = new Card(Card.Rank.TWO, Card.Suit.HEARTS);
        CardsGenerator.getCheatCards().addAll(Arrays.asList(first, second));
        // Queued cards come out first in, first out, as the same objects, and each is removed as
        // it is drawn.
        assertSame(first, CardsGenerator.next());
        assertSame(second, CardsGenerator.next());
        assertTrue(CardsGenerator.getCheatCards().isEmpty());
    }

    @Test
    public void theModeStackIteratesTopFirst() {
        // java.util.Stack iterates bottom first, so this checks that the state's mode stack, cast
        // to Stack, yields the last pushed mode first.
        Stack<GameMode> stack = (Stack<GameMode>) new TableGameState().getModeStack();
        GameMode bottom = new GameMode() { };
        GameMode top = new GameMode() { };
        stack.push(bottom);
        stack.push(top);
        List<GameMode> order = new ArrayList<>();
        for (GameMode mode : stack) {
            order.add(mode);
        }
        assertEquals(Arrays.asList(top, bottom), order);
    }
}

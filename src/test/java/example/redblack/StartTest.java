/*
 * Checks the start and shutdown of the game, the limits overlay and the login that follows a
 * choice of limits. Each session logs in offline first and shows a table of limits with OK and
 * Cancel buttons; TableSession.withLimits picks a row and presses OK. Results are read from stage
 * widgets, from GameContext and TableGame state, and from the captured console output.
 */
package example.redblack;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.controls.Label;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Start and shut down, the table configuration, choosing table limits. */
public class StartTest {

    @Test
    public void startsOfflineWithTheLimitsOverlayAndShutsDown() {
        // Not opened in a try block, so close() can be called explicitly and its effects checked
        // afterwards.
        TableSession session = new TableSession();
        assertTrue(session.output().contains("[server] tableGameLogin"));
        assertTrue(session.output().contains("logged in, DEMO, offline"));
        assertNotNull(session.widget("button.ok"));
        assertNotNull(TableGame.engine());
        session.close();
        // After shutdown neither the engine nor a main scene may survive.
        assertNull(TableGame.engine());
        assertNull(Stage.getMainScene());
    }

    @Test
    public void limitsRowsComeHighestFirst() {
        try (TableSession session = new TableSession()) {
            SelectTable table = session.widget("limits");
            // Three rows, highest first: row.0 shows 25 EUR and row.2 shows 1 EUR.
            assertEquals(3, table.getChildren().size());
            assertEquals("25 EUR", ((Label) session.widget("row.0").getChildren().get(0)).getText());
            assertEquals("1 EUR", ((Label) session.widget("row.2").getChildren().get(0)).getText());
        }
    }

    @Test
    public void okLogsInAgainWithCoinsFromTheChosenLimitsAndCurrency() {
        try (TableSession session = TableSession.withLimits(1)) {
            assertTrue(session.output().contains("tableGameLogin " ));
            // Fields after the game code: min bet 500, max bet 10000, both position bets 0,
            // version 1 and flags 0, taken from the middle row.
            assertTrue(session.output().contains("500 10000 0 0 1 0"));
            assertTrue(session.output().contains("logged in, REAL"));
            assertNull(session.widget("button.ok"));
            assertEquals(Arrays.asList(100, 500, 1000, 2500, 10000), GameContext.limits().getCoinSizes());
            ChipsPanel panel = session.widget("chips_panel");
            // The starting chip equals the chosen minimum bet of 500.
            assertEquals(500, panel.getChip().getValue());
        }
        // With USD the coin list loses its 100 entry.
        try (TableSession session = TableSession.withLimits(1, "currency=USD")) {
            assertEquals(Arrays.asList(500, 1000, 2500, 10000), GameContext.limits().getCoinSizes());
        }
    }

    @Test
    public void cancelSendsTheCasinoPageToTheLobby() {
        try (TableSession session = new TableSession()) {
            session.click("button.cancel");
            assertTrue(session.output().contains("[platform] redirect lobby"));
            assertNull(session.widget("_container"));
        }
    }

    /**
     * A config= file replaces the game's config.json, and an empty limits array makes the
     * constructor throw; TableSession closes itself before rethrowing, so no cleanup is needed
     * here.
     */
    @Test
    public void anEmptyLimitsArrayStopsTheStart() throws Exception {
        File config = File.createTempFile("config", ".json");
        Files.writeString(config.toPath(), "{\"coin_sizes\":[100],\"limits\":[]}");
        try {
            new TableSession("config=" + config);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Configuration should contain at least one limit entry", e.getMessage());
        }
    }
}

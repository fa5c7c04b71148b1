/*
 * Checks the settings popup, the persistence of its choices and the paytable popup, driving the
 * game only through JSON requests and clicks sent via TableSession. The tests read results from
 * widgets found on the stage, from TableGame.settings() and from the captured console output.
 * Settings live in a properties file named after the game code in the temp folder. TableSession
 * deletes that file on close only when it generated the code itself, so tests that pass a game=
 * code delete the file in their own finally blocks.
 */
package example.redblack;

import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.widget.parents.Region;
import org.junit.Test;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings popup and the stored settings, the paytable popup. */
public class SettingsTest {

    /**
     * Prefix of a platform request; each use appends an event name and the closing brace, e.g.
     * PLATFORM + "\"ShowSettings\"}" gives {"request":"platform","event":"ShowSettings"}.
     */
    private static final String PLATFORM = "{\"request\":\"platform\",\"event\":";

    /**
     * A colour swatch's selection shows as a fill pattern in its background, so the tests check
     * selection by whether this list contains the highlight pattern; the widget must be a Region
     * or the cast throws.
     */
    private static List<FillPattern> patterns(TableSession s, String id) {
        return ((Region) s.widget(id)).getBackground().patterns();
    }

    private static boolean selected(TableSession s, String id) {
        return ((Toggle) s.widget(id)).selectedProperty().getValue();
    }

    /**
     * Two sessions share one game code: the first changes the settings, and the second must come
     * up with them restored.
     */
    @Test
    public void settingsPopupStoresChoicesThatTheNextStartRestores() throws IOException {
        // The nanoTime suffix keeps a file left by another run from being restored; passing game=
        // also makes the first session keep its file on close so the second can read it.
        String game = "game=settings" + System.nanoTime();
        // Declared outside the try so the finally can delete it; it stays null if the first
        // session fails to start.
        File file = null;
        try {
            try (TableSession s = TableSession.withLimits(1, game)) {
                file = new File(s.settingsFile());
                // Cleared so the scene check below sees only what ShowSettings printed.
                s.clearOutput();
                s.send(PLATFORM + "\"ShowSettings\"}");
                assertNotNull(s.widget("settings"));
                assertTrue(s.output().contains("[platform] sendActiveSceneRequest Settings"));
                // The defaults are dealer voice on and turbo off.
                assertTrue(selected(s, "dealer_voice"));
                assertFalse(selected(s, "turbo"));
                // The green swatch holds the highlight on a fresh start, so its first pattern
                // serves as the marker for the selected colour.
                FillPattern highlight = patterns(s, "color.green").get(0);

                s.click("dealer_voice");
                s.click("turbo");
                s.click("color.blue");
                assertFalse(TableGame.settings().isDealerVoice());
                assertTrue(TableGame.settings().isTurbo());
                assertTrue(patterns(s, "color.blue").contains(highlight));
                assertFalse(patterns(s, "color.green").contains(highlight));
                assertFalse(patterns(s, "color.red").contains(highlight));
                // The file is read while the session is still open, which shows that each click
                // writes the settings at once rather than on close.
                Properties stored = new Properties();
                try (Reader in = new FileReader(file)) {
                    stored.load(in);
                }
                // Stored keys carry a leading underscore and the values are plain text.
                assertEquals("false", stored.getProperty("_dealer_voice"));
                assertEquals("true", stored.getProperty("_turbo"));
                assertEquals("color.blue", stored.getProperty("_table_color"));

                // Cleared so the checks below see only what closing the popup printed.
                s.clearOutput();
                s.click("close_button");
                assertNull(s.widget("settings"));
                assertTrue(s.output().contains("[platform] sendSetUiElementsStateRequest true true"));
                assertTrue(s.output().contains("[platform] sendActiveSceneRequest Game"));
                // A CloseScene platform event closes the popup as well, with no click.
                s.send(PLATFORM + "\"ShowSettings\"}");
                s.send(PLATFORM + "\"CloseScene\"}");
                assertNull(s.widget("settings"));
            }
            try (TableSession s = TableSession.withLimits(1, game)) {
                assertFalse(TableGame.settings().isDealerVoice());
                assertTrue(TableGame.settings().isTurbo());
                assertEquals("color.blue", TableGame.settings().getTableColor());
                // The restored state also reaches the audio, whose alerts channel starts muted.
                assertTrue(Audio.isMuted("alerts"));
                s.send(PLATFORM + "\"ShowSettings\"}");
                assertFalse(selected(s, "dealer_voice"));
                assertTrue(selected(s, "turbo"));
                // An unselected swatch has no background patterns at all, not merely no highlight.
                assertTrue(patterns(s, "color.green").isEmpty());
                assertFalse(patterns(s, "color.blue").isEmpty());
            }
        } finally {
            // Runs even when an assertion fails; the null check covers a first session that threw
            // before the path was known.
            if (file != null) {
                file.delete();
            }
        }
    }

    @Test
    public void paytableButtonShowsThePaytableUntilClosed() {
        // No game= argument, so TableSession generates the code and removes its settings file
        // itself.
        try (TableSession s = TableSession.withLimits(1)) {
            s.clearOutput();
            s.click("paytable_button");
            assertNotNull(s.widget("paytable"));
            assertTrue(s.output().contains("[platform] sendActiveSceneRequest Paytable"));
            s.click("close_button");
            assertNull(s.widget("paytable"));
        }
    }

    @Test
    public void storedDealerVoiceIsOnOnlyForTrueInAnyCaseAndTheColourDefaultsToGreen() throws IOException {
        // Each pair is the stored file line and the expected dealer voice: an empty file keeps the
        // default true, "TRUE" counts as true whatever its case, and "no" and "null" give false.
        String[][] cases = {{"", "true"}, {"_dealer_voice=TRUE", "true"}, {"_dealer_voice=no", "false"},
                {"_dealer_voice=null", "false"}};
        for (String[] c : cases) {
            String game = "stored" + System.nanoTime();
            // The same path TableSession.settingsFile() builds; it is written before the session
            // starts so the start reads it.
            File file = new File(System.getProperty("java.io.tmpdir"), game + ".settings");
            Files.writeString(file.toPath(), c[0] + "\n");
            // No limits are chosen, so the values come from the start itself.
            try (TableSession s = new TableSession("game=" + game)) {
                // c[0] is the assertion message, so a failure names the stored line that caused
                // it.
                assertEquals(c[0], Boolean.parseBoolean(c[1]), TableGame.settings().isDealerVoice());
                // No case stores _table_color, so every case must fall back to green.
                assertEquals("green", TableGame.settings().getTableColor());
            } finally {
                file.delete();
            }
        }
    }
}

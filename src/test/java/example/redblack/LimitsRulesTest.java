/*
 * Checks how limit sets are ordered and selected, how coin sizes follow the currency list and the
 * additional chips setting, and how a broken config stops the start. The config tests copy the
 * example config into a temp file with one text replaced and launch a session with it.
 */
package example.redblack;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.model.user.RouletteGameLimits;
import com.bralevo.ngm.games.common4.table.model.user.TableGameLimits;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Roulette limit sets and the table limits rules: ordering, coin sizes, config sections. */
public class LimitsRulesTest {

    /** A roulette set: straight-up, fifty-fifty, column and dozen, table limits as min,max pairs. */
    public static RouletteLimits rouletteSet(long... minMax) {
        // Each limit type takes the next min,max pair in declaration order, and the pair at
        // indexes 6 and 7 becomes the table limits.
        RouletteLimits set = new RouletteLimits();
        RouletteLimitTypesEnum[] types = RouletteLimitTypesEnum.values();
        for (int i = 0; i < types.length; i++) {
            set.getLimits().put(types[i], new LimitsData(minMax[2 * i], minMax[2 * i + 1]));
        }
        set.setInfoAlternative(limits(minMax[6], minMax[7]));
        return set;
    }

    private static GameLimitsInfo limits(long min, long max) {
        GameLimitsInfo info = new GameLimitsInfo();
        info.setMinBet(min);
        info.setMaxBet(max);
        return info;
    }

    /** The example config with one text replaced, as a launch argument. */
    private static String config(String from, String to) throws Exception {
        // The path is relative, so the test must run from the project root. The assert makes a
        // from-text that no longer matches fail here instead of launching an unchanged config.
        String json = Files.readString(Path.of("example/src/main/resources/redblack/config.json"));
        assertTrue(json.contains(from));
        File file = File.createTempFile("config", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), json.replace(from, to));
        // Returned in the key=value form that sessions take as launch arguments.
        return "config=" + file;
    }

    @Test
    public void rouletteSetsComeByStraightUpMinThenMaxAndASingleSetIsSelectedAtOnce() {
        RouletteLimits low = rouletteSet(100, 5000, 500, 20000, 200, 10000, 100, 50000);
        RouletteLimits high = rouletteSet(200, 1000, 500, 20000, 200, 10000, 200, 50000);
        RouletteLimits wide = rouletteSet(100, 8000, 500, 20000, 200, 10000, 100, 80000);
        GameLimitsInfo info = new GameLimitsInfo();
        info.setRouletteLimits(Arrays.asList(low, high, wide));
        RouletteGameLimits limits = new RouletteGameLimits();
        limits.initialize(info);
        assertFalse(limits.isSelected());
        // Sets sort by straight-up min, higher first, then by max, higher first: high (min 200)
        // comes first, then wide before low, since 8000 > 5000.
        assertEquals(Arrays.asList(high, wide, low), limits.getList());

        // With three sets nothing is selected. A single set is selected at once, and its table
        // limits are what get returns.
        info.setRouletteLimits(Collections.singletonList(low));
        limits = new RouletteGameLimits();
        limits.initialize(info);
        assertTrue(limits.isSelected());
        assertSame(low.getInfoAlternative(), limits.get());

        try {
            // An info with no roulette sets makes initialize throw a NullPointerException.
            new RouletteGameLimits().initialize(new GameLimitsInfo());
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void tableLimitsComeByMinThenMaxAndWithoutAlternativesAreSelectedAtOnce() {
        GameLimitsInfo base = limits(100, 5000);
        GameLimitsInfo narrow = limits(500, 10000);
        GameLimitsInfo wide = limits(500, 20000);
        GameLimitsInfo top = limits(2500, 50000);
        base.setAltLimits(Arrays.asList(narrow, top, wide));
        TableGameLimits limits = new TableGameLimits();
        limits.initialize(base);
        // The base limits join their alternatives, and all sort by min, then max, higher first.
        // That gives 2500 first, then the two 500s with 20000 before 10000, then 100.
        assertEquals(Arrays.asList(top, wide, narrow, base), limits.getList());

        GameLimitsInfo single = limits(100, 5000);
        limits = new TableGameLimits();
        limits.initialize(single);
        // Without alternatives, the only limits are selected at once.
        assertTrue(limits.isSelected());
        assertSame(single, limits.get());
    }

    @Test
    public void coinSizesFollowTheCurrencyListAndTheAdditionalChipsSetting() throws Exception {
        String two = config("\"show_additional_table_chips\": 1", "\"show_additional_table_chips\": 2");
        // "default" list, 100..5000: 1 adds nothing, 2 expands to the right past the max bet
        try (TableSession session = TableSession.withLimits(2, "currency=USD")) {
            assertEquals(Arrays.asList(100, 500, 1000, 2500), GameContext.limits().getCoinSizes());
        }
        try (TableSession session = TableSession.withLimits(2, "currency=USD", two)) {
            assertEquals(Arrays.asList(100, 500, 1000, 2500, 10000), GameContext.limits().getCoinSizes());
        }
        // GBP is an alias of the EUR list, which has a 50 coin
        try (TableSession session = TableSession.withLimits(2, "currency=GBP", two)) {
            assertEquals(Arrays.asList(50, 100, 500, 1000, 2500), GameContext.limits().getCoinSizes());
        }
        // the demo login gave 4 coins, so 2500..50000 is filled leftwards to 4, not 5
        try (TableSession session = TableSession.withLimits(0, "currency=USD")) {
            assertEquals(Arrays.asList(1000, 2500, 10000, 50000), GameContext.limits().getCoinSizes());
        }
        try {
            // With limits of 10 to 20 no coin size remains, and the start fails with this message.
            new TableSession(config("{\"min\": 100, \"max\": 5000}", "{\"min\": 10, \"max\": 20}"));
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().startsWith("Coin size is empty"));
        }
    }

    @Test
    public void aMissingSectionStopsTheStartNamingIt() throws Exception {
        for (String key : new String[] {"chips", "animations", "currency_coin_sizes", "limits"}) {
            try {
                // Renaming a key to x removes its section, and the start fails naming that
                // section.
                new TableSession(config("\"" + key + "\"", "\"x\""));
                fail(key);
            } catch (IllegalArgumentException e) {
                assertEquals("Configuration has no \"" + key + "\" section", e.getMessage());
            }
        }
    }

    @Test
    public void anAliasToAMissingCurrencyIsWarnedAndLeftOut() throws Exception {
        // Pointing GBP at a currency the config lacks logs a warning and leaves GBP out, so only
        // default and EUR remain.
        try (TableSession session = new TableSession(config("\"GBP\": \"EUR\"", "\"GBP\": \"XYZ\""))) {
            assertTrue(session.output().contains("[warn] "));
            Map<String, List<Integer>> sizes = ((TableGameConfiguration) GameContext.config()).getCurrencyCoinSizes();
            assertEquals(new HashSet<>(Arrays.asList("default", "EUR")), sizes.keySet());
        }
    }
}

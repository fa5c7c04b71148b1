/*
 * Extends the base configuration parsing with the table sections read from gameConfig: limits,
 * chips, animations, currency coin sizes and the card_game flag. parse runs the base parse first
 * and then each section in turn. Each section writes into config, and chips, animations and coin
 * sizes are filled into fresh holders that are attached to config. Missing sections are reported
 * through missingPropertyError, and a limits list with no entries throws IllegalArgumentException.
 */
package com.bralevo.ngm.games.common4.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableConfigurationParser extends ConfigurationParser {

    public TableConfigurationParser(JMObject<JMNode> gameConfig) {
        super(gameConfig);
    }

    /**
     * Every section method is protected and receives a fresh holder from here, so a subclass can
     * override one section without changing the others.
     */
    public void parse(TableGameConfiguration config) {
        super.parse(config);

        parseLimits(config);
        parseChips(config, new TableGameConfiguration.Chips());
        parseAnimations(config, new TableGameConfiguration.Animations());
        parseCurrencyCoinSizes(config, new HashMap<String, List<Integer>>());
        parseSettings(config);
    }

    protected void parseSettings(TableGameConfiguration config) {
        // Without a card_game field the game is treated as not a card game.
        config.setCardGame(gameConfig.getBoolean("card_game", false));
    }

    protected void parseChips(TableGameConfiguration config, TableGameConfiguration.Chips chips) {
        final JMObject<JMNode> chipsConfig = (JMObject) gameConfig.get(Key.CHIPS_SECTION);
        if (chipsConfig == null) {
            missingPropertyError(Key.CHIPS_SECTION);
        }
        // The holder is attached before it is filled, so config points to the same object that the
        // lines below populate.
        config.setChips(chips);

        // Defaults used when a field is absent: 5 visible chips, 5 golden chips per stack, a
        // separator ratio of 0.2 and a low-bet alpha of 0.7.
        chips.setVisibleChipCount(chipsConfig.getInt(Key.VISIBLE_CHIP_COUNT, 5));
        chips.setGoldenChipsInStack(chipsConfig.getInt("golden_chips_in_stack", 5));
        chips.setSeparatorRatio(chipsConfig.getFloat("separator_ratio", 0.2f));
        chips.setLowBetAlpha(chipsConfig.getFloat(Key.LOW_BET_ALPHA, 0.7f));
        // The offsets are read as 2D points, with (0, 0) given as the default.
        chips.setDraggingChipOffset(JMM.point2D(chipsConfig.get(Key.DRAGGING_CHIP_OFFSET), new Point2D(0, 0)));
        chips.setDraggingChipAlpha(chipsConfig.getFloat(Key.DRAGGING_CHIP_ALPHA, 0.7f));
        chips.setStackedChipOffset(JMM.point2D(chipsConfig.get(Key.STACKED_CHIP_OFFSET), new Point2D(0, 0)));
        chips.setSwipeSupported(chipsConfig.getBoolean(Key.SWIPE_SUPPORTED, true));
        // The start-dragging threshold is fixed at 10 and is not read from the configuration.
        chips.setStartDraggingDelta(10);
        // The hold delay defaults to 0, and swipe support defaults to on.
        chips.setHoldDelay(chipsConfig.getInt(Key.HOLD_DELAY, 0));
        chips.setChipsPanelExpanded(chipsConfig.getBoolean(Key.CHIPS_PANEL_EXPANDED, false));
    }

    protected void parseAnimations(TableGameConfiguration config, TableGameConfiguration.Animations animations) {
        final JMObject<JMNode> animationsConfig = (JMObject) gameConfig.get(Key.ANIMATIONS_SECTION);
        if (animationsConfig == null) {
            missingPropertyError(Key.ANIMATIONS_SECTION);
        }
        config.setAnimations(animations);

        // All four animation durations default to 500, and the Bezier coefficient defaults to 0.
        animations.setChipHighlightDuration(animationsConfig.getInt(Key.CHIP_HIGHLIGHT_DURATION, 500));
        animations.setChipsPanelToggleDuration(animationsConfig.getInt(Key.CHIPS_PANEL_TOGGLE_DURATION, 500));
        animations.setWinPanelToggleDuration(animationsConfig.getInt(Key.WIN_PANEL_TOGGLE_DURATION, 500));
        animations.setChipsAnimationDuration(animationsConfig.getInt(Key.CHIPS_ANIMATION_DURATION, 500));
        animations.setBezierCoefficient(animationsConfig.getFloat(Key.BEZIER_COEFFICIENT, 0));
    }

    protected void parseLimits(TableGameConfiguration config) {
        final JMNode limitsNode = gameConfig.get(Key.LIMITS);
        if (limitsNode == null) {
            missingPropertyError(Key.LIMITS);
        }
        // The node is converted to an array; it must contain at least one entry or the next check
        // throws.
        final JMArray<JMNode> limitsArray = JMM.toArray(limitsNode);
        if (limitsArray.isEmpty()) {
            throw new IllegalArgumentException("Configuration should contain at least one limit entry");
        }
        // The first entry becomes the root limit and each later entry is appended to its
        // alternative limits. For example, [{min 1, max 100}, {min 10, max 1000}] gives a root of
        // 1..100 with one alternative of 10..1000.
        final GameLimitsInfo root = new GameLimitsInfo();
        root.setAltLimits(new ArrayList<GameLimitsInfo>());

        // The root's alternative list starts empty, so a single entry produces no alternatives.
        for (int i = 0; i < limitsArray.size(); i++) {
            final JMObject<JMNode> limitObject = (JMObject) limitsArray.get(i);
            final long minBet = limitObject.getLong(Key.MIN);
            final long maxBet = limitObject.getLong(Key.MAX);
            final GameLimitsInfo limit;
            if (i == 0) {
                limit = root;
            } else {
                limit = new GameLimitsInfo();
                root.getAltLimits().add(limit);
            }

            limit.setMinBet(minBet);
            limit.setMaxBet(maxBet);

            // The position bet limits and fun-notice counters are set to zero for every entry,
            // since the configuration does not supply them.
            limit.setMinPosBet(0L);
            limit.setMaxPosBet(0L);
            limit.setFunNoticeGames(0);
            limit.setFunNoticePayouts(0);
        }
        config.setLimits(root);
    }

    protected void parseCurrencyCoinSizes(TableGameConfiguration config, Map<String, List<Integer>> currencyCoinSizes) {
        final JMObject<JMArray<JMNode>> json = (JMObject) gameConfig.get(Key.CURRENCY_COIN_SIZES);
        if (json == null) {
            missingPropertyError(Key.CURRENCY_COIN_SIZES);
        }
        // A currency whose value is an array uses that array. Otherwise its value is taken as the
        // name of another currency field, whose array is used instead. With "EUR": [1, 5, 25] and
        // "USD": "EUR", USD gets [1, 5, 25]. If the named field does not exist, a warning is
        // logged and that currency is left out of the map.
        for (String key : json.fields()) {
            JMNode jsonCoinSizes = json.get(json.isArray(key) ? key : json.getString(key));
            if (jsonCoinSizes != null) {
                currencyCoinSizes.put(key, JMM.intCollection(jsonCoinSizes, new ArrayList<>()));
            } else {
                Logger.warn("Cann't find value for currency code \"" + key + "\". "
                        + "Cause there is not parent currency value for code \"" + json.getString(key) + "\".");
            }
        }

        config.setCurrencyCoinSizes(currencyCoinSizes);
        // This flag is read from the top-level configuration rather than from the coin sizes
        // section, and defaults to 0.
        config.setShowAdditionalTableChips(gameConfig.getInt(Key.SHOW_ADDITIONAL_TABLE_CHIPS, 0));
    }

    /**
     * Field names in the game configuration that the section parsers read.
     */
    public interface Key {
        String CHIPS_SECTION = "chips";
        String MIN = "min";
        String MAX = "max";
        String LIMITS = "limits";
        String CURRENCY_COIN_SIZES = "currency_coin_sizes";
        String DEFAULT_CURRENCY_COIN_SIZES = "default";
        String VISIBLE_CHIP_COUNT = "visible_chip_count";
        String LOW_BET_ALPHA = "low_bet_alpha";
        String DRAGGING_CHIP_OFFSET = "dragging_chip_offset";
        String DRAGGING_CHIP_ALPHA = "dragging_chip_alpha";
        String STACKED_CHIP_OFFSET = "stacked_chip_offset";
        String SWIPE_SUPPORTED = "swipe_supported";
        String HOLD_DELAY = "hold_delay";
        String CHIPS_PANEL_EXPANDED = "chips_panel_expanded";
        String CHIP_HIGHLIGHT_DURATION = "chip_highlight_duration";
        String CHIPS_PANEL_TOGGLE_DURATION = "chips_panel_toggle_duration";
        String WIN_PANEL_TOGGLE_DURATION = "win_panel_toggle_duration";
        String CHIPS_ANIMATION_DURATION = "chips_animation_duration";
        String BEZIER_COEFFICIENT = "bezier_coefficient";
        String ANIMATIONS_SECTION = "animations";
        String SHOW_ADDITIONAL_TABLE_CHIPS = "show_additional_table_chips";
    }
}

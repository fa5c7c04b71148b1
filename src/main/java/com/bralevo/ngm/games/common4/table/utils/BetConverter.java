/*
 * Turns a bet area into bet figures through shared, stateless converters. The LAST_ constants read
 * the area's own getLastBet, getLastRegularBet and getLastGoldenChips values. The CURRENT_
 * constants read the same three kinds of figure from the area's chips object. EMPTY_GOLDEN
 * supplies an empty golden-chip list regardless of the area.
 */
package com.bralevo.ngm.games.common4.table.utils;

import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.utils.Converter;

import java.util.Collections;
import java.util.List;

public final class BetConverter {

    /**
     * The private constructor blocks instances, since only the constants are meant to be used.
     */
    private BetConverter() {}

    public static final Converter<BetArea, Integer> LAST_TOTAL = new Converter<BetArea, Integer>() {
        @Override
        public Integer convert(BetArea bet) {
            return bet.getLastBet();
        }
    };

    public static final Converter<BetArea, Integer> LAST_REGULAR = new Converter<BetArea, Integer>() {
        @Override
        public Integer convert(BetArea bet) {
            return bet.getLastRegularBet();
        }
    };

    public static final Converter<BetArea, List<Integer>> LAST_GOLDEN = new Converter<BetArea, List<Integer>>() {
        @Override
        public List<Integer> convert(BetArea bet) {
            return bet.getLastGoldenChips();
        }
    };

    /**
     * Each conversion calls getChips() again, so it reflects the chips in place at that moment.
     */
    public static final Converter<BetArea, Integer> CURRENT_TOTAL = new Converter<BetArea, Integer>() {
        @Override
        public Integer convert(BetArea bet) {
            return bet.getChips().getValue();
        }
    };

    public static final Converter<BetArea, Integer> CURRENT_REGULAR = new Converter<BetArea, Integer>() {
        @Override
        public Integer convert(BetArea bet) {
            return bet.getChips().getRegularValue();
        }
    };

    public static final Converter<BetArea, List<Integer>> CURRENT_GOLDEN = new Converter<BetArea, List<Integer>>() {
        @Override
        public List<Integer> convert(BetArea bet) {
            return bet.getChips().getGoldenChips();
        }
    };

    /**
     * The argument is never read, so any area, even null, yields the same immutable empty list.
     */
    public static final Converter<BetArea, List<Integer>> EMPTY_GOLDEN = new Converter<BetArea, List<Integer>>() {
        @Override
        public List<Integer> convert(BetArea bet) {
            return Collections.emptyList();
        }
    };
}

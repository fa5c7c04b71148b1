// Stand-in for the casino common types: roulette limit kinds.
package com.bralevo.casino.common.types.game.response;

public enum RouletteLimitTypesEnum {
    STRAIGHT_LIMIT,
    FIFTY_FIFTY_LIMIT,
    COLUMN_AND_DOZEN_LIMIT,
    TABLE_LIMIT
}

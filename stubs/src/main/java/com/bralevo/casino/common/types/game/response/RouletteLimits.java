// Stand-in for the casino common types: roulette limits per limit kind.
package com.bralevo.casino.common.types.game.response;

import java.util.EnumMap;
import java.util.Map;

public class RouletteLimits {
    private final Map<RouletteLimitTypesEnum, LimitsData> limits = new EnumMap<>(RouletteLimitTypesEnum.class);
    private GameLimitsInfo infoAlternative;

    public Map<RouletteLimitTypesEnum, LimitsData> getLimits() {
        return limits;
    }

    public GameLimitsInfo getInfoAlternative() {
        return infoAlternative;
    }

    public void setInfoAlternative(GameLimitsInfo infoAlternative) {
        this.infoAlternative = infoAlternative;
    }
}

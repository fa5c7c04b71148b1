// Stand-in for the casino common types: game limits info.
package com.bralevo.casino.common.types.game.response;

import java.util.List;

public class GameLimitsInfo {
    private Long minBet;
    private Long maxBet;
    private Long minPosBet;
    private Long maxPosBet;
    private int funNoticeGames;
    private int funNoticePayouts;
    private List<GameLimitsInfo> altLimits;
    private List<Integer> coinSizes;
    private List<RouletteLimits> rouletteLimits;

    public GameLimitsInfo() {
    }

    public Long getMinBet() {
        return minBet;
    }

    public void setMinBet(long minBet) {
        this.minBet = minBet;
    }

    public Long getMaxBet() {
        return maxBet;
    }

    public void setMaxBet(long maxBet) {
        this.maxBet = maxBet;
    }

    public Long getMinPosBet() {
        return minPosBet;
    }

    public void setMinPosBet(long minPosBet) {
        this.minPosBet = minPosBet;
    }

    public Long getMaxPosBet() {
        return maxPosBet;
    }

    public void setMaxPosBet(long maxPosBet) {
        this.maxPosBet = maxPosBet;
    }

    public void setFunNoticeGames(int funNoticeGames) {
        this.funNoticeGames = funNoticeGames;
    }

    public void setFunNoticePayouts(int funNoticePayouts) {
        this.funNoticePayouts = funNoticePayouts;
    }

    public List<GameLimitsInfo> getAltLimits() {
        return altLimits;
    }

    public void setAltLimits(List<GameLimitsInfo> altLimits) {
        this.altLimits = altLimits;
    }

    public void setCoinSizes(List<Integer> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public List<RouletteLimits> getRouletteLimits() {
        return rouletteLimits;
    }

    public void setRouletteLimits(List<RouletteLimits> rouletteLimits) {
        this.rouletteLimits = rouletteLimits;
    }
}

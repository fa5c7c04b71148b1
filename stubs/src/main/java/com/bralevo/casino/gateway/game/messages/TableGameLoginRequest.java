// Stand-in for the casino gateway messages: table game login request.
package com.bralevo.casino.gateway.game.messages;

public class TableGameLoginRequest {
    private final String gameCode;
    private final long minBet;
    private final long maxBet;
    private final Long minPosBet;
    private final Long maxPosBet;
    private final String gameVersion;
    private final int flags;

    public TableGameLoginRequest(String gameCode, long minBet, long maxBet, Long minPosBet, Long maxPosBet,
            String gameVersion, int flags) {
        this.gameCode = gameCode;
        this.minBet = minBet;
        this.maxBet = maxBet;
        this.minPosBet = minPosBet;
        this.maxPosBet = maxPosBet;
        this.gameVersion = gameVersion;
        this.flags = flags;
    }

    public String getGameCode() {
        return gameCode;
    }

    public long getMinBet() {
        return minBet;
    }

    public long getMaxBet() {
        return maxBet;
    }

    public Long getMinPosBet() {
        return minPosBet;
    }

    public Long getMaxPosBet() {
        return maxPosBet;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public int getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return "tableGameLogin " + gameCode + " " + minBet + " " + maxBet + " " + minPosBet + " " + maxPosBet
                + " " + gameVersion + " " + flags;
    }
}

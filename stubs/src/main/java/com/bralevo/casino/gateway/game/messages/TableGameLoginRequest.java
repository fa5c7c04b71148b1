// Stand-in for the casino gateway messages: table game login request.
package com.bralevo.casino.gateway.game.messages;

public class TableGameLoginRequest {
    private final String text;

    public TableGameLoginRequest(String gameCode, long minBet, long maxBet, Long minPosBet, Long maxPosBet,
            String gameVersion, int flags) {
        text = "tableGameLogin " + gameCode + " " + minBet + " " + maxBet + " " + minPosBet + " " + maxPosBet
                + " " + gameVersion + " " + flags;
    }

    @Override
    public String toString() {
        return text;
    }
}

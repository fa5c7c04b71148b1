// Stand-in for the casino client game proxy API: game service.
package com.bralevo.casino.client.game.proxy.api;

public interface IGameService {
    void chat(String target, String message);

    void tableGameLogin(String gameCode, long minBet, long maxBet, Long minPosBet, Long maxPosBet,
            String gameVersion, int flags);
}

// Stand-in for the casino game server's client proxy: it prints what the game sends and passes
// the table login to the network manager, where the offline server answers it.
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;

public class OfflineGameService implements IGameService {

    private final NetworkManager network;

    public OfflineGameService(NetworkManager network) {
        this.network = network;
    }

    @Override
    public void chat(String target, String message) {
        System.out.println("[server] chat " + message);
    }

    @Override
    public void tableGameLogin(String gameCode, long minBet, long maxBet, Long minPosBet, Long maxPosBet, String gameVersion, int flags) {
        TableGameLoginRequest request = new TableGameLoginRequest(gameCode, minBet, maxBet, minPosBet, maxPosBet, gameVersion, flags);
        System.out.println("[server] " + request);
        network.send(request);
    }
}

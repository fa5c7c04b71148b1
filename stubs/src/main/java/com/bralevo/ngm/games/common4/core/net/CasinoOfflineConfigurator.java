// Stand-in for the game core's casino offline setup: the game limits answer (from the game) and
// the table login answer.
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;

public abstract class CasinoOfflineConfigurator implements IOfflineConfigurator {

    protected GameConfiguration config;

    public CasinoOfflineConfigurator(GameConfiguration config) {
        this.config = config;
    }

    @Override
    public void configure(OfflineServer server) {
        addGameLimitsResponseCreator(server);
        server.addResponseCreator(TableGameLoginRequest.class, new OfflineServer.SingleResponseCreator<TableGameLoginRequest, ResponseMessage>() {
            @Override
            public ResponseMessage createSingleResponse(TableGameLoginRequest request) {
                return new ResponseMessage(request);
            }
        });
    }

    protected abstract void addGameLimitsResponseCreator(OfflineServer offlineServer);
}

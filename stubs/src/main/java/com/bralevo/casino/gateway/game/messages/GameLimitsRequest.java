// Stand-in for the casino gateway messages: game limits request.
package com.bralevo.casino.gateway.game.messages;

public class GameLimitsRequest {
    public GameLimitsRequest() {
    }
}

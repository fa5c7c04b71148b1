// Stand-in for the casino gateway messages: game limits response.
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.core.messages.api.ResponseMessage;

public class GameLimitsResponse extends ResponseMessage {
    public GameLimitsResponse(GameLimitsInfo data) {
        super(data);
    }
}

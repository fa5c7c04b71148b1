/*
 * Serves the autotest "addCheat" request by sending the request's cheatString to the game service
 * as a chat line prefixed with "test ". It answers with a "result" object holding "ok", or "error"
 * when the field is absent or empty. The game service is looked up on first use and then cached in
 * the instance.
 */
package com.bralevo.ngm.games.common4.table.autotest;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.utils.log.Logger;

public class AddCheatTestRequestHandler implements TestRequestHandler {

    private IGameService gameService;

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // A null default here means a missing field and an empty string both take the error
        // branch.
        final String cheatString = request.getString("cheatString", null);
        JMBasicObject result;
        if (cheatString != null && !cheatString.isEmpty()) {
            // For example, a cheatString of "add" is sent as the chat text "test add", with null
            // as the first argument.
            getGameService().chat(null, "test " + cheatString);
            result = new JMBasicObject("result", new JMText("ok"));
        } else {
            Logger.error("[AddCheatTestRequestHandler] cheatString field not found");
            result = new JMBasicObject("result", new JMText("error"));
        }
        return result;
    }

    /**
     * Fetches the IGameService implementation from Network on the first call and reuses the stored
     * reference after that.
     */
    protected IGameService getGameService() {
        return gameService == null
                ? gameService = (IGameService) Network.getServiceImplementation(IGameService.class)
                : gameService;
    }
}

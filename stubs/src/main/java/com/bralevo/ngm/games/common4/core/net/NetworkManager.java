// Stand-in for the game core's network manager: with no game server here, every request is
// answered by the offline server, and the answer goes to the handler registered for the
// request's class.
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class NetworkManager {

    private final OfflineServer offlineServer;
    private final Map<Class<?>, Handler<ResponseMessage>> handlers = new HashMap<>();
    private boolean offline;

    public NetworkManager(OfflineServer offlineServer) {
        this.offlineServer = offlineServer;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
        Logger.info("[NetworkManager] offline " + offline);
    }

    public boolean isOffline() {
        return offline;
    }

    public void addResponseHandler(Class<?> requestClass, Handler<ResponseMessage> handler) {
        handlers.put(requestClass, handler);
    }

    public void send(Object request) {
        ResponseMessage response = offlineServer.respond(request);
        Handler<ResponseMessage> handler = handlers.get(request.getClass());
        if (handler != null) {
            handler.handle(response);
        }
    }
}

// Stand-in for the game core's offline server: requests answered locally by their creators.
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.messages.api.ResponseMessage;

import java.util.HashMap;
import java.util.Map;

public class OfflineServer {

    private final Map<Class<?>, SingleResponseCreator<?, ?>> creators = new HashMap<>();

    public <Q, R> void addResponseCreator(Class<Q> requestClass, SingleResponseCreator<Q, R> creator) {
        creators.put(requestClass, creator);
    }

    public ResponseMessage respond(Object request) {
        SingleResponseCreator<Object, ?> creator = (SingleResponseCreator<Object, ?>) creators.get(request.getClass());
        if (creator == null) {
            throw new IllegalStateException("No offline answer to " + request.getClass().getSimpleName());
        }
        return (ResponseMessage) creator.createSingleResponse(request);
    }

    public abstract static class SingleResponseCreator<Q, R> {
        public abstract R createSingleResponse(Q request);
    }
}

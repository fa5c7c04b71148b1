// Stand-in for the UI engine's global event bus.
package com.bralevo.ngm.uicore.project;

import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public final class Events {

    private static final List<Object[]> handlers = new ArrayList<>();

    private Events() {
    }

    public static <E> HandlerRegistration addHandler(Class<E> type, Handler<E> handler) {
        final Object[] entry = {type, handler};
        handlers.add(entry);
        return () -> handlers.remove(entry);
    }

    public static void fire(Object event) {
        for (Object[] entry : new ArrayList<>(handlers)) {
            if (((Class<?>) entry[0]).isInstance(event) && handlers.contains(entry)) {
                ((Handler<Object>) entry[1]).handle(event);
            }
        }
    }

    public static void clear() {
        handlers.clear();
    }
}

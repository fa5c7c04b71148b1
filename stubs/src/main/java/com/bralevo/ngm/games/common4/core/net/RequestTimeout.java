// Stand-in for the game core's request watchdog, on the virtual clock.
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.ngm.uicore.animation.Clock;
import com.bralevo.utils.log.Logger;

public class RequestTimeout {

    private static final int TIMEOUT_MS = 30000;

    private Runnable cancel;

    public void start(Class<?> requestClass) {
        stop();
        cancel = Clock.schedule(TIMEOUT_MS, () -> Logger.error("[RequestTimeout] no answer to " + requestClass.getSimpleName()));
    }

    public void stop() {
        if (cancel != null) {
            cancel.run();
            cancel = null;
        }
    }
}

// Stand-in for the UI engine's audio mixer: named pools with a muted flag, no playback.
package com.bralevo.ngm.uicore.project;

import java.util.HashMap;
import java.util.Map;

public final class Audio {

    private static final Map<String, Pool> pools = new HashMap<>();

    static {
        pools.put("sfx", new Pool());
        pools.put("alerts", new Pool());
    }

    private Audio() {
    }

    public static Pool getPool(String name) {
        return pools.get(name);
    }

    public static void mutePool(String name, boolean mute) {
        pools.get(name).muted = mute;
    }

    public static boolean isMuted(String name) {
        Pool pool = pools.get(name);
        return pool != null && pool.muted;
    }

    public static class Pool {
        private boolean muted;
    }
}

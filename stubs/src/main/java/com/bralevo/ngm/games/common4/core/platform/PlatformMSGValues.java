// Stand-in for the game core's platform message values.
package com.bralevo.ngm.games.common4.core.platform;

public final class PlatformMSGValues {

    private PlatformMSGValues() {
    }

    public enum SceneNames {
        Game, Settings, Paytable;

        public String id() {
            return name();
        }
    }
}

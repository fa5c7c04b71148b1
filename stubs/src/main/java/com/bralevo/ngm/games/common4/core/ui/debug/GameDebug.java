// Stand-in for the game core's debug tools: one debug panel on the stage's top layer.
package com.bralevo.ngm.games.common4.core.ui.debug;

public final class GameDebug {

    private static final GameDebug INSTANCE = new GameDebug();

    private final DebugPanel debug = new DebugPanel();

    private GameDebug() {
    }

    public static GameDebug getInstance() {
        return INSTANCE;
    }

    public DebugPanel getDebug() {
        return debug;
    }
}

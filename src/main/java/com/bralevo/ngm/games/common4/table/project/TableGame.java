/*
 * Keeps the table engine in a static field next to the shared game context, so any code can reach
 * it and the table-typed settings; destroy clears the engine first, then the shared context.
 */
package com.bralevo.ngm.games.common4.table.project;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.model.TableSettings;

public class TableGame extends GameContext {

    private static TableEngine engine;

    public static void setEngine(TableEngine engine) {
        TableGame.engine = engine;
    }

    /**
     * The cast is unchecked, so asking for the wrong engine type fails only where the result is
     * used.
     */
    public static <T> T engine() {
        return (T) engine;
    }

    public static TableSettings settings() {
        return (TableSettings) GameContext.settings();
    }

    public static void destroy() {
        engine = null;
        GameContext.destroy();
    }

}

// Stand-in for the game core's event: log in again in the given mode.
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.games.common4.core.model.GameMode;

public class SwitchGameModeEvent {

    private final GameMode mode;

    public SwitchGameModeEvent(GameMode mode) {
        this.mode = mode;
    }
}

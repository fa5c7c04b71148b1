// Stand-in for the game core's game-state mode, an element of the mode stack.
package com.bralevo.ngm.games.common4.core.model.state;

public interface GameMode {
}

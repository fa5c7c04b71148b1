// Stand-in for the game core's game state with a stack of modes.
package com.bralevo.ngm.games.common4.core.model.state;

import java.util.Stack;

public interface IModeGameState extends IGameState {

    Stack<? extends GameMode> getModeStack();
}

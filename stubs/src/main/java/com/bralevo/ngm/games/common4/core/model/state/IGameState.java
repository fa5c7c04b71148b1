// Stand-in for the game core's game state.
package com.bralevo.ngm.games.common4.core.model.state;

public interface IGameState {
}

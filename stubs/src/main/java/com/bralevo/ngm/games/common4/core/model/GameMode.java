// Stand-in for the game core's session mode.
package com.bralevo.ngm.games.common4.core.model;

public enum GameMode {
    DEMO, REAL
}

// Stand-in for the game core's user session: mode, offline flag, game data and balance.
package com.bralevo.ngm.games.common4.core.model.user;

import com.bralevo.ngm.games.common4.core.model.GameMode;

public class UserContext {

    private final GameData gameData;
    private final Balance balance;
    private final boolean offline;
    private GameMode gameMode;

    public UserContext(GameData gameData, Balance balance, GameMode gameMode, boolean offline) {
        this.gameData = gameData;
        this.balance = balance;
        this.gameMode = gameMode;
        this.offline = offline;
    }

    public GameData getGameData() {
        return gameData;
    }

    public Balance getBalance() {
        return balance;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    /** Demo play, or a session launched offline, runs without the server. */
    public boolean isOfflineMode() {
        return offline || gameMode == GameMode.DEMO;
    }
}

// Stand-in for the game core's per-game user data.
package com.bralevo.ngm.games.common4.core.model.user;

public class GameData {

    private final String gameCode;
    private final String gameVersion;
    private boolean broken;
    private GameLimits limits;

    public GameData(String gameCode, String gameVersion, boolean broken) {
        this.gameCode = gameCode;
        this.gameVersion = gameVersion;
        this.broken = broken;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public boolean isBroken() {
        return broken;
    }

    public void setBroken(boolean broken) {
        this.broken = broken;
    }

    public GameLimits getLimits() {
        return limits;
    }

    public void setLimits(GameLimits limits) {
        this.limits = limits;
    }
}

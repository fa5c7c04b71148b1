// Stand-in for the game core's context: the static locator of the running game's config,
// settings, limits, user, game state and casino page.
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.IGameState;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.model.user.UserContext;
import com.bralevo.ngm.games.common4.core.platform.CasinoPlatform;

import java.math.BigDecimal;

public class GameContext {

    private static GameConfiguration config;
    private static Settings settings;
    private static UserContext user;
    private static CasinoPlatform platform;
    private static IGameState gameState;

    public static GameConfiguration config() {
        return config;
    }

    public static void setConfig(GameConfiguration config) {
        GameContext.config = config;
    }

    public static Settings settings() {
        return settings;
    }

    public static void setSettings(Settings settings) {
        GameContext.settings = settings;
    }

    /** The user's limits: the same instance as user().getGameData().getLimits(). */
    public static GameLimits limits() {
        return user == null ? null : user.getGameData().getLimits();
    }

    public static UserContext user() {
        return user;
    }

    public static void setUser(UserContext user) {
        GameContext.user = user;
    }

    public static CasinoPlatform cp() {
        return platform;
    }

    public static void setCp(CasinoPlatform platform) {
        GameContext.platform = platform;
    }


    public static void setGameState(IGameState state) {
        gameState = state;
    }

    public static String formatAmount(long amount) {
        return formatAmount(amount, true);
    }

    /** Minor units as text: 1000 gives "10", 1050 "10.50"; with the currency code when asked. */
    public static String formatAmount(long amount, boolean withCurrency) {
        String text = amount % 100 == 0 ? String.valueOf(amount / 100) : BigDecimal.valueOf(amount, 2).toPlainString();
        return withCurrency && user != null ? text + " " + user.getBalance().getCurrency() : text;
    }

    public static void destroy() {
        config = null;
        settings = null;
        user = null;
        platform = null;
        gameState = null;
    }
}

// Stand-in for the game core's lifecycle: config, settings, limits and registrations, the
// offline server, login, the main scene, and shutdown. Launch parameters come from the
// GameClient: game, version, currency, balance (minor units), mode (real/demo), offline, broken,
// goldenChips (value:count,...), config (a config file path replacing the game's config.json).
package com.bralevo.ngm.games.common4.core;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.JMNodes;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.user.Balance;
import com.bralevo.ngm.games.common4.core.model.user.GameData;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.model.user.UserContext;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.NetworkManager;
import com.bralevo.ngm.games.common4.core.net.OfflineGameService;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.core.platform.CasinoPlatform;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.animation.Clock;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.autotest.InputRequests;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.log.Logger;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractGameCore<T extends ResponseMessage> {

    protected final GameClient client;
    protected final String jmp;
    protected GameConfiguration config;

    private ILoginHelper<T> loginHelper;
    private BaseMainScene<?> mainScene;

    public AbstractGameCore(GameClient client, String jmp) {
        this.client = client;
        this.jmp = jmp;
    }

    protected abstract Class<T> getBrokenDataClass();

    /** The game's main scene, registered in registerScenes(). */
    protected abstract Class<? extends BaseMainScene<?>> getMainSceneClass();

    protected abstract GameLimits createGameLimits();

    protected abstract ILoginHelper<T> createLoginHelper();

    protected abstract IOfflineConfigurator createOfflineConfigurator();

    protected abstract void registerScenes();

    protected GameConfiguration createGameConfig() {
        return new GameConfiguration();
    }

    protected Settings createSettings() {
        return new Settings();
    }

    protected void registerWidgets() {
        Widgets.register("confirm-popup", ConfirmPopup.class);
        Widgets.register("info-popup", InfoPopup.class);
        Widgets.register("select-table", SelectTable.class);
        Widgets.register("scroll-bar", ScrollBar.class);
    }

    protected void registerTestRequestHandlers() {
        for (String name : InputRequests.NAMES) {
            AutotestApi.registerRequestHandler(name, InputRequests.class);
        }
        AutotestApi.registerRequestHandler("platform", PlatformRequest.class);
    }

    public void start() {
        Resources.load(jmp);
        String configPath = client.get("config", null);
        config = createGameConfig();
        config.setup((JMObject<JMNode>) JMNodes.wrap(configPath == null ? Resources.read(jmp + "/config.json") : readFile(configPath)));
        GameContext.setConfig(config);
        Logger.info("[AbstractGameCore] config " + (configPath == null ? jmp + "/config.json" : configPath)
                + ": coins " + config.getCoinSizes());

        GameData gameData = new GameData(client.get("game", jmp), client.get("version", "1"),
                Boolean.parseBoolean(client.get("broken", "false")));
        Balance balance = new Balance(Long.parseLong(client.get("balance", "100000")), client.get("currency", "EUR"));
        GameContext.setUser(new UserContext(gameData, balance, GameMode.valueOf(client.get("mode", "real").toUpperCase()),
                Boolean.parseBoolean(client.get("offline", "false"))));
        Settings settings = createSettings();
        settings.setup();
        GameContext.setSettings(settings);
        gameData.setLimits(createGameLimits());
        GameContext.setCp(new CasinoPlatform(goldenChips(client.get("goldenChips", ""))));

        registerWidgets();
        registerScenes();
        registerTestRequestHandlers();

        OfflineServer server = new OfflineServer();
        createOfflineConfigurator().configure(server);
        NetworkManager network = new NetworkManager(server);
        Network.setNetworkManager(network);
        Network.register(IGameService.class, new OfflineGameService(network));

        Events.addHandler(SwitchGameModeEvent.class, event -> login());
        Events.addHandler(UpdateBalanceEvent.class, event ->
                Logger.info("[AbstractGameCore] balance " + GameContext.formatAmount(balance.getAmount())));
        Events.addHandler(InsufficientBalanceEvent.class, event ->
                Logger.warn("[AbstractGameCore] balance too low for " + GameContext.formatAmount(event.getRequiredAmount())));
        loginHelper = createLoginHelper();
        login();
    }

    private static JsonElement readFile(String path) {
        try {
            return JsonParser.parseString(Files.readString(Paths.get(path)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Map<Integer, Integer> goldenChips(String param) {
        Map<Integer, Integer> chips = new HashMap<>();
        for (String entry : param.split(",")) {
            if (entry.contains(":")) {
                String[] parts = entry.split(":");
                chips.put(Integer.valueOf(parts[0].trim()), Integer.valueOf(parts[1].trim()));
            }
        }
        return chips;
    }

    private void login() {
        loginHelper.login(new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                Logger.info("[AbstractGameCore] logged in, " + GameContext.user().getGameMode()
                        + (Network.getNetworkManager().isOffline() ? ", offline" : ""));
                showMainScene();
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.error("[AbstractGameCore] login failed: " + cause);
            }
        });
    }

    /** Builds the main scene afresh and shows it in place of the previous one. */
    private void showMainScene() {
        BaseMainScene<?> previous = mainScene;
        Scenes.remove(getMainSceneClass());
        mainScene = Scenes.getInstance(getMainSceneClass());
        Stage.show(mainScene);
        if (previous != null) {
            previous.destroy();
        }
        Logger.info("[AbstractGameCore] main scene shown");
    }

    public BaseMainScene<?> getMainScene() {
        return mainScene;
    }

    public void shutdown() {
        Scenes.destroyAll();
        Stage.clear();
        Events.clear();
        Network.clear();
        AutotestApi.clear();
        Clock.reset();
        mainScene = null;
        Logger.info("[AbstractGameCore] shut down");
    }
}

/*
 * Sets up the shared core for table games on top of AbstractGameCore. The constructor installs a
 * TableGameState in GameContext. The register methods add the table widgets, the "addCheat"
 * autotest handler and the limits and debug-cards scenes, and the factory methods supply the table
 * versions of limits, login helper, offline configurator, configuration and settings. Shutdown
 * tears down TableGame before the base shutdown runs.
 */
package com.bralevo.ngm.games.common4.table;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.AbstractGameCore;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.IGameState;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.autotest.AddCheatTestRequestHandler;
import com.bralevo.ngm.games.common4.table.model.TableSettings;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.model.state.TableGameState;
import com.bralevo.ngm.games.common4.table.model.user.TableGameLimits;
import com.bralevo.ngm.games.common4.table.net.TableCasinoLoginHelper;
import com.bralevo.ngm.games.common4.table.net.TableCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.ui.stage.DebugCardsScene;
import com.bralevo.ngm.games.common4.table.ui.stage.LimitsScene;
import com.bralevo.ngm.games.common4.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common4.table.ui.view.LimitsView;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.DebugCard;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ImageCard;
import com.bralevo.ngm.games.common4.table.ui.widget.Popup;
import com.bralevo.ngm.games.common4.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;

public abstract class TableGameCore<T extends ResponseMessage> extends AbstractGameCore<T> {

    public TableGameCore(GameClient client, String jmp) {
        super(client, jmp);

        // This runs only after the base constructor has returned. An override of createGameState
        // is called here before the subclass's own field initialisers run, so it must not rely on
        // subclass fields.
        GameContext.setGameState(createGameState());
    }

    /**
     * Factory for the state that the constructor stores in GameContext; subclasses can override it
     * to return their own IGameState.
     */
    protected IGameState createGameState() {
        return new TableGameState();
    }

    @Override
    protected void registerWidgets() {
        // The base widgets are registered first, and the table widgets below are added after them
        // under the given string names; the "card" name maps to ImageCard.
        super.registerWidgets();

        Widgets.register("chips-panel", ChipsPanel.class);
        Widgets.register("golden-chips-panel", GoldenChipsPanel.class);
        Widgets.register("chip-stack", ChipStack.class);
        Widgets.register("bet-area", BetArea.class);
        Widgets.register("card", ImageCard.class);
        Widgets.register("debug-card", DebugCard.class);
        Widgets.register("popup", Popup.class);
        Widgets.register("settings", SettingsPopup.class);
        Widgets.register("win-panel", WinPanel.class);
        Widgets.register("bottom-panel", BottomPanel.class);
    }

    @Override
    protected void registerTestRequestHandlers() {
        super.registerTestRequestHandlers();
        // The request name "addCheat" is bound to the handler class, not to an instance of it.
        AutotestApi.registerRequestHandler("addCheat", AddCheatTestRequestHandler.class);
    }

    protected GameLimits createGameLimits() {
        return new TableGameLimits();
    }

    protected ILoginHelper<T> createLoginHelper() {
        // Uses the broken-data class that the base class supplies, and keeps the response type T
        // of this core.
        return new TableCasinoLoginHelper<>(getBrokenDataClass());
    }

    protected IOfflineConfigurator createOfflineConfigurator() {
        // Hands the inherited config field to the table offline configurator.
        return new TableCasinoOfflineConfigurator(config);
    }

    protected GameConfiguration createGameConfig() {
        return new TableGameConfiguration();
    }

    protected Settings createSettings() {
        return new TableSettings();
    }

    protected void registerScenes() {
        // Registers the limits and debug cards scenes and does not call super, unlike the other
        // register methods here.
        Scenes.register(LimitsScene.class, LimitsView.class);
        Scenes.register(DebugCardsScene.class, DebugCardsView.class);
    }

    @Override
    public void shutdown() {
        // The TableGame teardown runs before the base shutdown, not after it.
        TableGame.destroy();
        super.shutdown();
    }

}

// Stand-in for the game core's main scene: the debug panel, platform handler bookkeeping and the
// broken-game flow.
package com.bralevo.ngm.games.common4.core.ui.stage;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMainScene<T extends BaseMainView> extends Scene<T> {

    protected List<HandlerRegistration> handlers = new ArrayList<>();

    @Override
    public void init() {
        initDebug();
    }

    /** Shows the debug panel afresh for this scene's buttons. */
    protected void initDebug() {
        GameDebug.getInstance().getDebug().reset();
    }

    protected void configureEngine() {
    }

    protected void configurePlatform() {
    }

    /** Resumes the unfinished round the server reported. */
    protected void processBrokenGame() {
        Logger.info("[BaseMainScene] restoring broken game");
        restoreBrokenGame();
    }

    protected void restoreBrokenGame() {
        GameContext.user().getGameData().setBroken(false);
    }

    @Override
    public void destroy() {
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
        super.destroy();
    }
}

/*
 * Base panel that hides itself when its close_button is clicked or when a CloseSceneEvent arrives
 * while it is visible. show and hide send UI-element state requests to the platform, and hide also
 * makes the game scene active again. Every handler registration goes into the handlers list, which
 * subclasses share, so that destroy can remove them all.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

/**
 * Base popup class.
 * Popups are hidden via close button or when the scene is closed.
 */
public class Popup extends Panel {

    protected Widget closeButton;
    protected List<HandlerRegistration> handlers = new ArrayList<HandlerRegistration>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // Marks the popup as non-propagative right after the base setup and before the handlers
        // are registered.
        setPropagative(false);

        // The configuration must contain a widget named close_button, because its result is used
        // without a null check.
        closeButton = lookup("close_button");

        handlers.add(closeButton.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                hide();
            }
        }));
        // Registered on the global Events bus, so it stays active until destroy removes it.
        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override public void handle(CloseSceneEvent e) {
                if (isVisible()) hide();
            }
        }));
    }

    public void show() {
        GameContext.cp().sendSetUiElementsStateRequest(true, false);
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
        GameContext.cp().sendSetUiElementsStateRequest(true, true);
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
    }

    @Override
    public void destroy() {
        // Every registration, including those added by subclasses, is removed before the base
        // destroy, so the global scene-close handler no longer refers to this popup.
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
        super.destroy();
    }
}

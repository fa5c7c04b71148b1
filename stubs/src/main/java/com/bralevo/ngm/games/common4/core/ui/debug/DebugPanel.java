// Stand-in for the game core's debug panel: a column of buttons in the top right corner, each
// with its label as id. Hidden, it leaves a small "debug" handle that shows it again.
package com.bralevo.ngm.games.common4.core.ui.debug;

import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class DebugPanel extends Panel {

    private static final float X = 1180, W = 100, H = 36;

    private Widget handle;

    public DebugPanel() {
        relocate(X, 0);
        resize(W, 0);
    }

    public Widget addButton(String label, Handler<ActionEvent> handler) {
        JsonObject cfg = buttonConfig(label, 0, getChildren().size() * H, W);
        Widget button = Widgets.create("button");
        addChild(button);
        button.setup(Widgets.config(cfg));
        button.addEventHandler(ActionEvent.class, handler);
        resize(W, getChildren().size() * H);
        return button;
    }

    public void hidePanel() {
        setVisible(false);
        if (handle == null) {
            handle = Widgets.create("button");
            handle.setup(Widgets.config(buttonConfig("debug", X + W - H, 0, H)));
            handle.addEventHandler(ActionEvent.class, event -> {
                handle.setVisible(false);
                setVisible(true);
            });
        }
        handle.setVisible(true);
        Stage.addWidget(handle);
    }

    private static JsonObject buttonConfig(String label, float x, float y, float width) {
        JsonObject cfg = new JsonObject();
        cfg.addProperty("id", label);
        cfg.addProperty("text", label);
        cfg.add("bounds", Widgets.bounds(x, y, width, H));
        return cfg;
    }

    /** Empties the panel and shows it on the stage. */
    public void reset() {
        new ArrayList<>(getChildren()).forEach(Widget::removeFromParent);
        resize(W, 0);
        setVisible(true);
        if (handle != null) {
            handle.setVisible(false);
        }
        Stage.addWidget(this);
    }
}

// Stand-in for the game core's confirmation popup: children "message", "ok_button" and an
// optional "cancel_button"; a button hides the popup, then runs its handler.
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;

public class ConfirmPopup extends Panel {

    private Label message;
    private Handler<ActionEvent> onOk;
    private Handler<ActionEvent> onCancel;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        message = lookup("message");
        ((Widget) lookup("ok_button")).addEventHandler(ActionEvent.class, e -> close(onOk, e));
        Widget cancelButton = lookup("cancel_button");
        if (cancelButton != null) {
            cancelButton.addEventHandler(ActionEvent.class, e -> close(onCancel, e));
        }
    }

    /** A null message keeps the layout's text; a null handler does nothing. */
    public void show(String text, Handler<ActionEvent> ok, Handler<ActionEvent> cancel) {
        if (text != null) {
            message.setText(text);
        }
        onOk = ok;
        onCancel = cancel;
        setVisible(true);
    }

    private void close(Handler<ActionEvent> handler, ActionEvent event) {
        setVisible(false);
        if (handler != null) {
            handler.handle(event);
        }
    }
}

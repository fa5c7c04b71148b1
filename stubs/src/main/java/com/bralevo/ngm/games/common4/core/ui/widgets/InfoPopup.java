// Stand-in for the game core's information popup: one button closes it.
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.utils.concurrent.Handler;

public class InfoPopup extends ConfirmPopup {

    public void show(String text, Handler<ActionEvent> onClose) {
        show(text, onClose, null);
    }
}

// Stand-in for the UI engine's event a button fires when activated.
package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.widget.Widget;

public class ActionEvent extends Event {

    public ActionEvent(Widget source) {
        super(source);
    }
}

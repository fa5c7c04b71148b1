// Stand-in for the UI engine's click event.
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.widget.Widget;

public class ClickEvent extends Event {

    public ClickEvent(Widget source) {
        super(source);
    }
}

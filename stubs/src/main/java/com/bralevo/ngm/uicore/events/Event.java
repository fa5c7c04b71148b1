// Stand-in for the UI engine's event base.
package com.bralevo.ngm.uicore.events;

import com.bralevo.ngm.uicore.widget.Widget;

public class Event {

    private final Widget source;

    public Event(Widget source) {
        this.source = source;
    }

    public Widget getSource() {
        return source;
    }
}

// Stand-in for the UI engine's swipe event.
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.widget.Widget;

public class SwipeEvent extends Event {

    private final Dir direction;

    public SwipeEvent(Widget source, float dx, float dy, Dir direction, float velocity) {
        super(source);
        this.direction = direction;
    }

    public Dir direction() {
        return direction;
    }
}

// Stand-in for the UI engine's pointer move event.
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.widget.Widget;

public class MoveEvent extends InteractionEvent {

    private final int pointer;

    public MoveEvent(Widget source, int pointer, Widget target, float x, float y) {
        super(source, x, y);
        this.pointer = pointer;
    }
}

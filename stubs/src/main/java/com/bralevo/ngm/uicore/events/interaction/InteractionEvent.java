// Stand-in for the UI engine's pointer event, in scene coordinates.
package com.bralevo.ngm.uicore.events.interaction;

import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.widget.Widget;

public class InteractionEvent extends Event {

    private final Point2D point;

    public InteractionEvent(Widget source, float x, float y) {
        super(source);
        point = new Point2D(x, y);
    }

    public Point2D point() {
        return point;
    }

    public float x() {
        return point.x();
    }

    public float y() {
        return point.y();
    }

    public Event copy(Widget newSource) {
        return new InteractionEvent(newSource, x(), y());
    }
}

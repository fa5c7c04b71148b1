/*
 * Callbacks for the three steps of dragging a T; each receives the dragged item and the
 * interaction event behind that step.
 */
package com.bralevo.ngm.games.common4.table.events;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;

public interface DragDropHandler<T> {

    void startDrag(T dragged, InteractionEvent event);

    void move(T dragged, InteractionEvent event);

    void drop(T dragged, InteractionEvent event);
}

/*
 * Binds the limits overlay to typed accessors, each found by its JMM key: the container hidden on
 * OK or cancel, the selectable limits table, the scroll bar linked to that table, and the two
 * buttons.
 */
package com.bralevo.ngm.games.common4.table.ui.view;

import com.bralevo.ngm.games.common4.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common4.core.ui.widgets.SelectTable;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;

@JMM("limits-scene")
public interface LimitsView extends View {

    @JMM("_container")
    Widget container();

    @JMM("limits")
    SelectTable limitsTable();

    @JMM("scroll")
    ScrollBar limitsScroll();

    @JMM("button.ok")
    Widget btnOk();

    @JMM("button.cancel")
    Widget btnCancel();

}

/*
 * Binds the debug-cards overlay layout to typed accessors, each found by its JMM key: a label for
 * the picked cards, lists of card and suit-switch widgets, and four buttons. Here the @-prefixed
 * keys back the list accessors.
 */
package com.bralevo.ngm.games.common4.table.ui.view;

import com.bralevo.ngm.games.common4.table.ui.widget.DebugCard;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.List;

@JMM("debug-cards-scene")
public interface DebugCardsView extends View {

    @JMM("text_field")
    Label textField();

    @JMM("@cards")
    List<DebugCard> cards();

    @JMM("@suit_switch")
    List<DebugCard> suitSwitch();

    @JMM("btn.clear")
    Widget btnClear();

    @JMM("btn.undo")
    Widget btnUndo();

    @JMM("btn.ok")
    Widget btnOk();

    @JMM("btn.cancel")
    Widget btnCancel();

}

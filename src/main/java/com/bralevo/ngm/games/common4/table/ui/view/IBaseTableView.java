/*
 * Declares the widgets of the main table scene, each bound by its JMM key, and adds table parts to
 * the common main view. These are the animation pane; the bottom, chips, golden chips and win
 * panels; the paytable, settings, confirm and info popups; and the deal, rebet and clear buttons.
 */
package com.bralevo.ngm.games.common4.table.ui.view;

import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.Popup;
import com.bralevo.ngm.games.common4.table.ui.widget.SettingsPopup;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.stage.views.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.List;

@JMM("table-scene")
public interface IBaseTableView extends BaseMainView {

    /**
     * A Pane, which is the type BaseTableAnimator takes as the parent for moving chips.
     */
    @JMM("animation_container")
    Pane animationContainer();

    @JMM("bottom_panel")
    BottomPanel bottomPanel();

    @JMM("chips_panel")
    ChipsPanel chipsPanel();

    @JMM("golden_chips_panel")
    GoldenChipsPanel goldenChipsPanel();

    @JMM("win_panel")
    WinPanel winPanel();

    @JMM("paytable")
    Popup paytable();

    @JMM("settings")
    SettingsPopup settings();

    @JMM("confirm_popup")
    ConfirmPopup confirmPopup();

    /**
     * Golden chips reuse the ConfirmPopup type under their own key.
     */
    @JMM("golden_chips_popup")
    ConfirmPopup goldenChipsPopup();

    @JMM("golden_chips_info")
    InfoPopup goldenChipsInfo();

    @JMM("deal_button")
    Widget dealButton();

    @JMM("rebet_deal_button")
    Widget rebetDealButton();

    @JMM("rebet_button")
    Widget rebetButton();

    @JMM("clear_button")
    Widget clearButton();

    /**
     * The @-prefixed key yields a list of widgets rather than a single widget.
     */
    @JMM("@buttons")
    List<Widget> buttons();

}

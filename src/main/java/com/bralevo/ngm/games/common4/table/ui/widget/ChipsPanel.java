/*
 * Implements the chip selection panel. It creates one Chip per visible coin, using the first
 * getVisibleCoinCount coin sizes from the limits, and marks the one at the selected index. It also
 * applies the configured expanded state to its "toggle" child before the base init runs.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.common.Toggle;

@SuppressWarnings("unchecked")
public class ChipsPanel extends AbstractChipsPanel {

    public ChipsPanel() {
        selectDefaultChip();
    }

    @Override
    protected void init() {
        ((Toggle) lookup("toggle")).selectedProperty().setValue(config.getChips().isChipsPanelExpanded());
        super.init();
    }

    @Override
    protected void initChips() {
        chips.clear();
        for (int i = 0, n = config.getVisibleCoinCount(); i < n; i++) {
            Chip chip = initChip(new Chip(GameContext.limits().getCoinSizes().get(i)));
            chip.setSelected(i == getSelectedIndex());
            chips.add(chip);
        }
        chipsContainer.addChildren(chips);
    }

    public void selectDefaultChip() {
        // Clamps the configured index to the last visible chip, so index 7 with 5 visible chips
        // selects 4.
        setSelectedIndex(Math.min(config.getCoinIndex(), config.getVisibleCoinCount() - 1));
    }
}

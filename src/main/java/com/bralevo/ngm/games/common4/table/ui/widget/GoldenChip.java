/*
 * Turns a Chip into a golden variant. Its getSlice override makes the Chip constructor load images
 * from "golden_chips." slices. It also adds an amount badge built from the "golden_chips.amount"
 * widget, whose "text" label shows the amount; the badge is hidden when the amount is 0 or less.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Region;

public class GoldenChip extends Chip {

    private static final String CHIP_PREFIX = "golden_chips.";

    protected int amount;
    protected Region amountContainer;
    protected Label amountLabel;

    public GoldenChip(int chipValue, int amount) {
        super(chipValue);
        amountContainer = (Region) Widgets.createAndSetupWidget(CHIP_PREFIX + "amount");
        amountLabel = amountContainer.lookup("text");
        addChildren(amountContainer);
        setAmount(amount);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
        amountContainer.setVisible(amount > 0);
        amountLabel.setText(String.valueOf(amount));
    }

    @Override
    protected Slice getSlice(String prefix) {
        return Resources.slice(CHIP_PREFIX.concat(prefix));
    }

    /**
     * Hides Chip.getSlice(int), so ChipStack gets golden images through this class.
     */
    public static Slice getSlice(int chipValue) {
        return Resources.slice(CHIP_PREFIX.concat(String.valueOf(chipValue)));
    }

}

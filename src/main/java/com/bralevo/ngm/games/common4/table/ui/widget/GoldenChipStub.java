/*
 * Turns a golden chip into a stub variant through its highlight. When a
 * "golden_chips.stub.highlight" slice exists, it replaces the inherited highlight's background, or
 * creates a hidden highlight if the base chip had none. Without that slice, the base highlight is
 * kept.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;

public class GoldenChipStub extends GoldenChip {

    public GoldenChipStub(int chipValue, int amount) {
        super(chipValue, amount);
        Slice hSlice = getSlice("stub.highlight");
        if (hSlice != null) {
            if (highlight == null) {
                highlight = createImage(hSlice);
                highlight.setVisible(false);
                addChildren(highlight);
            } else {
                ((Region) highlight).setBackground(new Background(hSlice));
            }
        }
    }
}

// Stand-in for the UI engine's hit mask; with no pixels here, hits use the widget bounds.
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.resources.Slice;

public class HitMask {

    private final Slice mask;
    private final int color;
    private boolean invert;

    public HitMask(Slice mask, int color) {
        this.mask = mask;
        this.color = color;
    }

    public void setInvert(boolean invert) {
        this.invert = invert;
    }
}

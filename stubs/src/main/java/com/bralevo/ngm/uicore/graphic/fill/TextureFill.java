// Stand-in for the UI engine's fill drawn from a slice.
package com.bralevo.ngm.uicore.graphic.fill;

import com.bralevo.ngm.uicore.resources.Slice;

public class TextureFill implements FillPattern {

    private final Slice slice;

    public TextureFill(Slice slice) {
        this.slice = slice;
    }

    public Slice getSlice() {
        return slice;
    }
}

// Stand-in for the UI engine's post-paint step of a rendered branch.
package com.bralevo.ngm.uicore.widget;

import com.bralevo.ngm.uicore.resources.Slice;

public interface PaintProcessor {

    /** Clips the painted branch with the slice. */
    class Mask implements PaintProcessor {
        private final Slice mask;

        public Mask(Slice mask) {
            this.mask = mask;
        }
    }
}

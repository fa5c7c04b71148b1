// Stand-in for the UI engine's image region: a named placeholder with a size and insets, no pixels.
package com.bralevo.ngm.uicore.resources;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class Slice {

    private final String name;
    private final float w, h;
    private final Insets insets;

    public Slice(String name, float w, float h, float insetW, float insetH) {
        this.name = name;
        this.w = w;
        this.h = h;
        this.insets = new Insets(insetW, insetH);
    }

    public String getName() {
        return name;
    }

    public float width() {
        return w;
    }

    public float height() {
        return h;
    }

    public IPoint2D size() {
        return new Point2D(w, h);
    }

    public Insets getInsets() {
        return insets;
    }

    public static class Insets {
        private final float w, h;

        Insets(float w, float h) {
            this.w = w;
            this.h = h;
        }

        public float width() {
            return w;
        }

        public float height() {
            return h;
        }
    }
}

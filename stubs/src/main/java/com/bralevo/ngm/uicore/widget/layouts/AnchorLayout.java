// Stand-in for the UI engine's anchor layout: anchors are percents of the parent (top, right,
// bottom, left) kept on the widget, and Widget.layout() applies them.
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.ngm.uicore.widget.Widget;

public class AnchorLayout {

    private boolean relative;

    public void setRelative(boolean relative) {
        this.relative = relative;
    }

    public static void setAnchors(Widget w, float all) {
        setAnchors(w, all, all, all, all);
    }

    public static void setAnchors(Widget w, float top, float right, float bottom, float left) {
        float[] anchors = w.getAnchors();
        anchors[0] = top;
        anchors[1] = right;
        anchors[2] = bottom;
        anchors[3] = left;
    }

    public static Anchor getTopAnchor(Widget w) {
        return new Anchor(w.getAnchors()[0]);
    }

    public static Anchor getBottomAnchor(Widget w) {
        return new Anchor(w.getAnchors()[2]);
    }

    /** One anchor's percent; an unset anchor reads as 0. */
    public static class Anchor {
        private final float value;

        Anchor(float value) {
            this.value = Float.isNaN(value) ? 0 : value;
        }

        public float getValue() {
            return value;
        }
    }
}

// Stand-in for the UI engine's clip rectangle.
package com.bralevo.ngm.uicore.graphic.shapes;

public class Rectangle {

    private final float x, y, w, h;

    public Rectangle(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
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

// Stand-in for the UI engine's mutable point.
package com.bralevo.ngm.uicore.common;

import java.util.Objects;

public class Point2D implements IPoint2D {

    public static final IPoint2D ZERO = new IPoint2D() {
        public float x() {
            return 0;
        }

        public float y() {
            return 0;
        }
    };

    private float x;
    private float y;

    public Point2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float x() {
        return x;
    }

    public float y() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point2D && ((Point2D) o).x == x && ((Point2D) o).y == y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}

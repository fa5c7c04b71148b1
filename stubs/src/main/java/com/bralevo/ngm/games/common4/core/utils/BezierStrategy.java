// Stand-in for the game core's curved path: a quadratic Bezier whose control point lies off the
// middle of the line, sideways by coefficient times the distance; 0 gives a straight line.
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class BezierStrategy {

    private final float coefficient;

    public BezierStrategy(float coefficient) {
        this.coefficient = coefficient;
    }

    public IPoint2D get(IPoint2D from, IPoint2D to, float t) {
        float dx = to.x() - from.x(), dy = to.y() - from.y();
        float cx = from.x() + dx / 2 - dy * coefficient, cy = from.y() + dy / 2 + dx * coefficient;
        float u = 1 - t;
        return new Point2D(u * u * from.x() + 2 * u * t * cx + t * t * to.x(),
                u * u * from.y() + 2 * u * t * cy + t * t * to.y());
    }
}

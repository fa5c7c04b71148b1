// Stand-in for the game core's straight-line interpolation.
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class LinearStrategy {

    public IPoint2D get(IPoint2D from, IPoint2D to, float t) {
        return new Point2D(from.x() + (to.x() - from.x()) * t, from.y() + (to.y() - from.y()) * t);
    }
}

// Stand-in for the UI engine's easing curves.
package com.bralevo.ngm.uicore.animation;

public interface Interpolator {

    Interpolator LINEAR = t -> t;
    Interpolator EASE_OUT = t -> 1 - (1 - t) * (1 - t);
    Interpolator EASE_IN_OUT = t -> t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);

    float apply(float t);
}

// Stand-in for the UI engine's read-only point or size.
package com.bralevo.ngm.uicore.common;

public interface IPoint2D {

    float x();

    float y();
}

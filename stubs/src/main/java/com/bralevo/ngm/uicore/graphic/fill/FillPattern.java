// Stand-in for the UI engine's background fill.
package com.bralevo.ngm.uicore.graphic.fill;

public interface FillPattern {
}

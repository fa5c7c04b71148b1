// Stand-in for the game core's scroll bar; nothing scrolls here.
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.widget.Widget;

public class ScrollBar extends Widget {
}

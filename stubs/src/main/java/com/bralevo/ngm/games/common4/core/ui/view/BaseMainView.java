// Stand-in for the game core's main-scene view.
package com.bralevo.ngm.games.common4.core.ui.view;

import com.bralevo.ngm.uicore.stage.views.View;

public interface BaseMainView extends View {
}

// Stand-in for the UI engine's scene view: an interface bound to a layout by @JMM.
package com.bralevo.ngm.uicore.stage.views;

import com.bralevo.ngm.uicore.widget.Widget;

public interface View {

    Widget root();
}

// Stand-in for the UI engine's panel: a region that lays its children out.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;

public class Panel extends Region {

    private AnchorLayout layoutManager;

    public void setLayout(AnchorLayout layout) {
        this.layoutManager = layout;
    }
}

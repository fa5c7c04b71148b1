// Stand-in for the UI engine's parent container.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Collection;

public class Pane extends Widget {

    public void addChildren(Widget child) {
        addChild(child);
    }

    public void addChildren(Collection<? extends Widget> children) {
        for (Widget child : children) {
            addChild(child);
        }
    }
}

// Stand-in for the UI engine's button: a click also fires an ActionEvent.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.events.common.ActionEvent;

public class Button extends Label {

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    protected void click() {
        super.click();
        fireEvent(new ActionEvent(this));
    }
}

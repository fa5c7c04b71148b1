// Stand-in for the game core's expandable controls panel: a toggle child ("toggle") switches
// between expanded and minimized, each change played by the subclass's toggle animation.
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;

public abstract class ControlsPanel extends Panel {

    protected Toggle toggle;
    protected boolean initialized;

    private final BooleanProperty expanded = new BooleanProperty(false);
    private Animation toggleAnimation;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        toggle = lookup("toggle");
    }

    @Override
    protected void init() {
        expanded.setValue(toggle.selectedProperty().getValue());
        toggle.selectedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                setExpanded(property.getValue());
            }
        });
        constructPanel();
        initialized = true;
    }

    /** Sizes the panel to its controls and lays them out. */
    protected void constructPanel() {
        setAspectRatio(configureControls());
        layout();
    }

    protected abstract float configureControls();

    /** Shows or hides one control; returns the width ratio it adds. */
    protected float configureControl(Widget control, boolean onAdded) {
        control.setVisible(onAdded);
        control.setManaged(onAdded);
        return onAdded ? control.getAspectRatio() : 0;
    }

    protected abstract Animation getToggleAnimation(boolean open, int duration);

    public abstract int getDuration();

    protected boolean isToggleAvailable() {
        return true;
    }

    protected boolean isReverse() {
        return false;
    }

    public void expand() {
        setExpanded(true);
    }

    public void minimize() {
        setExpanded(false);
    }

    private void setExpanded(boolean open) {
        if (expanded.getValue() == open || open && !isToggleAvailable()) {
            return;
        }
        expanded.setValue(open);
        toggle.setSelected(open);
        if (initialized) {
            if (toggleAnimation != null) {
                toggleAnimation.stop();
            }
            toggleAnimation = getToggleAnimation(open, getDuration());
            toggleAnimation.start();
        }
    }

    public boolean isExpanded() {
        return expanded.getValue();
    }

    public BooleanProperty expandedProperty() {
        return expanded;
    }

    public boolean isAnimating() {
        return toggleAnimation != null && toggleAnimation.getState() == Animation.State.ACTIVE;
    }
}

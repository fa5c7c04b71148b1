// Stand-in for the UI engine's two-state button.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.google.gson.JsonObject;

public class ToggleButton extends Button implements Toggle {

    private final BooleanProperty selected = new BooleanProperty(false);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        setSelected(cfg.getBoolean("selected", selected.getValue()));
    }

    @Override
    public BooleanProperty selectedProperty() {
        return selected;
    }

    @Override
    public void setSelected(boolean value) {
        selected.setValue(value);
    }

    @Override
    protected void click() {
        setSelected(!selected.getValue());
        super.click();
    }

    @Override
    protected void describe(JsonObject o) {
        super.describe(o);
        o.addProperty("selected", String.valueOf(selected.getValue()));
    }
}

// Stand-in for the UI engine's panel with named visual states from its layout config.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.log.Logger;
import com.google.gson.JsonObject;

public class MultistatePanel extends Panel {

    private JMObject<JMNode> states;
    private String state;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        states = (JMObject) cfg.get("states");
    }

    public void setState(String name) {
        if (states == null || !states.contains(name)) {
            Logger.warn("[MultistatePanel] unknown state " + name + " in " + getId());
        }
        state = name;
    }

    @Override
    protected void describe(JsonObject o) {
        super.describe(o);
        if (state != null) {
            o.addProperty("state", state);
        }
    }
}

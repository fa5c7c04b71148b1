// Stand-in for the UI engine's container with a background.
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.Property;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Region extends Pane {

    private final Property<Background> background = new Property<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("background")) {
            setBackground(new Background(Resources.slice(cfg.getString("background"))));
        }
    }

    public void setBackground(Background background) {
        this.background.setValue(background);
    }

    public Background getBackground() {
        return background.getValue();
    }

    public Property<Background> backgroundProperty() {
        return background;
    }

    @Override
    protected void describe(JsonObject o) {
        super.describe(o);
        if (getBackground() != null && !getBackground().isEmpty()) {
            JsonArray fill = new JsonArray();
            for (FillPattern pattern : getBackground().patterns()) {
                TextureFill texture = (TextureFill) pattern;
                fill.add(texture.getSlice() == null ? null : texture.getSlice().getName());
            }
            o.add("fill", fill);
        }
    }
}

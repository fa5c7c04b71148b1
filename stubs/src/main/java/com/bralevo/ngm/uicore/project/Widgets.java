// Stand-in for the UI engine's widget registry and factory.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.JMNodes;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Button;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.controls.ToggleButton;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class Widgets {

    private static final Map<String, Class<? extends Widget>> types = new HashMap<>();

    static {
        register("widget", Widget.class);
        register("pane", Pane.class);
        register("region", Region.class);
        register("panel", Panel.class);
        register("multistate", MultistatePanel.class);
        register("label", Label.class);
        register("image", ImageRegion.class);
        register("button", Button.class);
        register("toggle", ToggleButton.class);
    }

    private Widgets() {
    }

    public static void register(String type, Class<? extends Widget> cls) {
        types.put(type, cls);
    }

    public static Widget create(String type) {
        Class<? extends Widget> cls = types.get(type);
        if (cls == null) {
            throw new IllegalArgumentException("Unknown widget type " + type);
        }
        try {
            return cls.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create widget " + type, e);
        }
    }

    public static JMObject<JMNode> config(JsonElement json) {
        return (JMObject<JMNode>) JMNodes.wrap(json);
    }

    /** A "bounds" entry for a widget config: x, y, width, height. */
    public static JsonArray bounds(float x, float y, float w, float h) {
        JsonArray bounds = new JsonArray();
        bounds.add(x);
        bounds.add(y);
        bounds.add(w);
        bounds.add(h);
        return bounds;
    }

    /** Builds the named layout or template, sets it up and runs init over it. */
    public static Widget createAndSetupWidget(String name) {
        JMObject<JMNode> cfg = Resources.layout(name);
        Widget widget = create(cfg.getString("type", "pane"));
        widget.setup(cfg);
        widget.initTree();
        return widget;
    }

    public static void setVisible(boolean visible, Collection<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            widget.setVisible(visible);
        }
    }

    public static void setManaged(boolean managed, Collection<? extends Widget> widgets) {
        for (Widget widget : widgets) {
            widget.setManaged(managed);
        }
    }
}

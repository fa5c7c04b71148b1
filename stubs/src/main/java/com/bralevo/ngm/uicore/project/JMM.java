// Stand-in for the UI engine's layout-config helpers.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Collection;

public final class JMM {

    private JMM() {
    }

    public static TextFormat textFormat(JMNode node) {
        return new TextFormat(node.json().toString());
    }

    /** Reads [x, y] or {"x": .., "y": ..}; def when the node is absent. */
    public static IPoint2D point2D(JMNode node, IPoint2D def) {
        if (node == null) {
            return def;
        }
        JsonElement json = node.json();
        if (json.isJsonArray()) {
            JsonArray a = json.getAsJsonArray();
            return new Point2D(a.get(0).getAsFloat(), a.get(1).getAsFloat());
        }
        return new Point2D(json.getAsJsonObject().get("x").getAsFloat(), json.getAsJsonObject().get("y").getAsFloat());
    }

    public static JMArray<JMNode> toArray(JMNode node) {
        return (JMArray<JMNode>) node;
    }

    public static <C extends Collection<Integer>> C intCollection(JMNode node, C target) {
        for (JsonElement e : node.json().getAsJsonArray()) {
            target.add(e.getAsInt());
        }
        return target;
    }
}

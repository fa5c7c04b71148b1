// Stand-in for the JSON node library: non-string primitive or null node.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMNode;
import com.google.gson.JsonElement;

public class JMValue implements JMNode {
    private final JsonElement element;

    public JMValue(JsonElement e) {
        element = e;
    }

    @Override
    public JsonElement json() {
        return element;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}

// Stand-in for the JSON node library: string value node.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMNode;
import com.google.gson.JsonPrimitive;

public class JMText implements JMNode {
    private final JsonPrimitive element;

    public JMText(String value) {
        element = new JsonPrimitive(value);
    }

    @Override
    public JsonPrimitive json() {
        return element;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}

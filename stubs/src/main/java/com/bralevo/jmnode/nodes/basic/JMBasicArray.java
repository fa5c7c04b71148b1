// Stand-in for the JSON node library: array node backed by a gson JsonArray.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.JMNodes;
import com.bralevo.jmnode.nodes.JMArray;
import com.google.gson.JsonArray;

public class JMBasicArray implements JMArray<JMNode> {
    private final JsonArray element;

    public JMBasicArray(JsonArray a) {
        element = a;
    }

    @Override
    public JsonArray json() {
        return element;
    }

    @Override
    public boolean isEmpty() {
        return element.size() == 0;
    }

    @Override
    public int size() {
        return element.size();
    }

    @Override
    public JMNode get(int index) {
        return JMNodes.wrap(element.get(index));
    }

    @Override
    public String toString() {
        return element.toString();
    }
}

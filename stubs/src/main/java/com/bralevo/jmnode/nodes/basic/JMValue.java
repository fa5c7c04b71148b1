// Stand-in for the JSON node library: non-string primitive or null node.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMNode;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;

public class JMValue implements JMNode {
    private final JsonElement element;

    public JMValue(JsonElement e) {
        element = e == null ? JsonNull.INSTANCE : e;
    }

    public Object getValue() {
        if (!element.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = element.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return normalize(p.getAsNumber());
        }
        return p.getAsString();
    }

    /** Converts gson's lazily parsed number to Integer, Long or Double. */
    private static Number normalize(Number n) {
        String text = n.toString();
        try {
            long l = Long.parseLong(text);
            if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                return (int) l;
            }
            return l;
        } catch (NumberFormatException ex) {
            return n.doubleValue();
        }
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

// Stand-in for the JSON node library: parsing and wrapping helpers.
package com.bralevo.jmnode;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.jmnode.nodes.basic.JMValue;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class JMNodes {
    private JMNodes() {
    }

    public static JMNode wrap(JsonElement e) {
        if (e == null) {
            return null;
        }
        if (e.isJsonObject()) {
            return new JMBasicObject(e.getAsJsonObject());
        }
        if (e.isJsonArray()) {
            return new JMBasicArray(e.getAsJsonArray());
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JMText(e.getAsString());
        }
        return new JMValue(e);
    }

    public static JMObject<JMNode> parseObject(String json) {
        return new JMBasicObject(JsonParser.parseString(json).getAsJsonObject());
    }
}

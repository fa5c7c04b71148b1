// Stand-in for the JSON node library: parsing and wrapping helpers.
package com.bralevo.jmnode;

import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.jmnode.nodes.basic.JMValue;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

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
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isString()) {
                return new JMText(p.getAsString());
            }
        }
        return new JMValue(e);
    }

    public static JMNode parse(String json) {
        return wrap(JsonParser.parseString(json));
    }

    public static JMObject<JMNode> parseObject(String json) {
        JsonElement e = JsonParser.parseString(json);
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("Not a JSON object: " + json);
        }
        return new JMBasicObject(e.getAsJsonObject());
    }
}

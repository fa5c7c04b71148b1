// Stand-in for the JSON node library: object node backed by a gson JsonObject.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.JMNodes;
import com.bralevo.jmnode.nodes.JMObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class JMBasicObject implements JMObject<JMNode> {
    private final JsonObject element;

    public JMBasicObject() {
        this(new JsonObject());
    }

    public JMBasicObject(JsonObject o) {
        element = o == null ? new JsonObject() : o;
    }

    public JMBasicObject(String key, JMNode value) {
        this();
        put(key, value);
    }

    public JMBasicObject put(String key, JMNode value) {
        element.add(key, value == null ? JsonNull.INSTANCE : value.json());
        return this;
    }

    @Override
    public JsonObject json() {
        return element;
    }

    @Override
    public JMNode get(String key) {
        JsonElement e = element.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return JMNodes.wrap(e);
    }

    @Override
    public boolean contains(String key) {
        return element.has(key);
    }

    @Override
    public String getString(String key) {
        return getString(key, null);
    }

    @Override
    public String getString(String key, String def) {
        JsonElement e = element.get(key);
        if (e == null) {
            return def;
        }
        if (!e.isJsonPrimitive()) {
            return e.isJsonNull() ? null : def;
        }
        return e.getAsString();
    }

    @Override
    public int getInt(String key, int def) {
        JsonPrimitive p = number(key);
        return p == null ? def : p.getAsInt();
    }

    @Override
    public long getLong(String key) {
        JsonPrimitive p = number(key);
        if (p == null) {
            throw new IllegalArgumentException("Missing numeric field: " + key);
        }
        return p.getAsLong();
    }

    @Override
    public float getFloat(String key, float def) {
        JsonPrimitive p = number(key);
        return p == null ? def : p.getAsFloat();
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        JsonElement e = element.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return def;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            String s = p.getAsString();
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s)) {
                return false;
            }
        }
        return def;
    }

    @Override
    public Iterable<String> fields() {
        List<String> keys = new ArrayList<>(element.keySet());
        return keys;
    }

    @Override
    public boolean isArray(String key) {
        JsonElement e = element.get(key);
        return e != null && e.isJsonArray();
    }

    /** Numeric primitive for the key (numbers or numeric strings), or null. */
    private JsonPrimitive number(String key) {
        JsonElement e = element.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isNumber()) {
            return p;
        }
        if (p.isString()) {
            try {
                Double.parseDouble(p.getAsString().trim());
                return new JsonPrimitive(new java.math.BigDecimal(p.getAsString().trim()));
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return element.toString();
    }
}

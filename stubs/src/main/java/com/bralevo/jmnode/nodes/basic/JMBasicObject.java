// Stand-in for the JSON node library: object node backed by a gson JsonObject.
package com.bralevo.jmnode.nodes.basic;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.JMNodes;
import com.bralevo.jmnode.nodes.JMObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class JMBasicObject implements JMObject<JMNode> {
    private final JsonObject element;

    public JMBasicObject() {
        this(new JsonObject());
    }

    public JMBasicObject(JsonObject o) {
        element = o;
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
        return element.has(key) ? element.get(key).getAsInt() : def;
    }

    @Override
    public long getLong(String key) {
        if (!element.has(key)) {
            throw new IllegalArgumentException("Missing numeric field: " + key);
        }
        return element.get(key).getAsLong();
    }

    @Override
    public float getFloat(String key, float def) {
        return element.has(key) ? element.get(key).getAsFloat() : def;
    }

    @Override
    public boolean getBoolean(String key, boolean def) {
        return element.has(key) ? element.get(key).getAsBoolean() : def;
    }

    @Override
    public Iterable<String> fields() {
        return element.keySet();
    }

    @Override
    public boolean isArray(String key) {
        return element.has(key) && element.get(key).isJsonArray();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}

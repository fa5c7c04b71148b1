// Stand-in for the UI engine's resource store: texts, slices and layouts read as JSON from the
// classpath, the module's files first and then the game's folder, whose entries win.
package com.bralevo.ngm.uicore.project;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.JMNodes;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.Slice;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Resources {

    private static String folder = "";
    private static final Map<String, String> texts = new HashMap<>();
    private static final Map<String, Slice> slices = new HashMap<>();

    private Resources() {
    }

    /** Loads the module's texts and slices, then the game folder's. */
    public static void load(String gameFolder) {
        folder = gameFolder;
        texts.clear();
        slices.clear();
        for (String prefix : new String[]{"", gameFolder + "/"}) {
            JsonElement t = read(prefix + "texts.json");
            if (t != null) {
                t.getAsJsonObject().entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
            }
            JsonElement s = read(prefix + "slices.json");
            if (s != null) {
                s.getAsJsonObject().entrySet().forEach(e -> slices.put(e.getKey(), toSlice(e.getKey(), e.getValue())));
            }
        }
    }

    private static Slice toSlice(String name, JsonElement value) {
        JsonArray size = value.isJsonArray() ? value.getAsJsonArray() : value.getAsJsonObject().getAsJsonArray("size");
        JsonArray insets = value.isJsonObject() && value.getAsJsonObject().has("insets")
                ? value.getAsJsonObject().getAsJsonArray("insets") : null;
        return new Slice(name, size.get(0).getAsFloat(), size.get(1).getAsFloat(),
                insets == null ? 0 : insets.get(0).getAsFloat(), insets == null ? 0 : insets.get(1).getAsFloat());
    }

    public static Slice slice(String name) {
        return slices.get(name);
    }

    public static String getText(String key, String def) {
        return texts.getOrDefault(key, def);
    }

    public static String getText(String key) {
        return getText(key, key);
    }

    /** The named layout or template: the game's copy if it has one, else the module's. */
    public static JMObject<JMNode> layout(String name) {
        JsonElement json = read(folder + "/layouts/" + name + ".json");
        if (json == null) {
            json = read("layouts/" + name + ".json");
        }
        if (json == null) {
            throw new IllegalArgumentException("No layout " + name);
        }
        return (JMObject<JMNode>) JMNodes.wrap(json);
    }

    /** A JSON file on the classpath, or null when there is none. */
    public static JsonElement read(String path) {
        try (InputStream in = Resources.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}

// Stand-in for the JSON node library: object node.
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;

public interface JMObject<T extends JMNode> extends JMNode {
    T get(String key);

    boolean contains(String key);

    String getString(String key);

    String getString(String key, String def);

    int getInt(String key, int def);

    long getLong(String key);

    float getFloat(String key, float def);

    boolean getBoolean(String key, boolean def);

    Iterable<String> fields();

    boolean isArray(String key);
}

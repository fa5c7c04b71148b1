// Stand-in for the JSON node library: array node.
package com.bralevo.jmnode.nodes;

import com.bralevo.jmnode.JMNode;

public interface JMArray<T extends JMNode> extends JMNode {
    boolean isEmpty();

    int size();

    T get(int index);
}

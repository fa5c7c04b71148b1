// Stand-in for the JSON node library: base node wrapping a gson element.
package com.bralevo.jmnode;

import com.google.gson.JsonElement;

public interface JMNode {
    JsonElement json();
}

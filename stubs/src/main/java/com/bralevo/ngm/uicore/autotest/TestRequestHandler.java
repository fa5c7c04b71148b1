// Stand-in for the UI engine's autotest request handler contract.
package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public interface TestRequestHandler {

    JMObject<JMNode> handleRequest(JMObject<JMNode> request);
}

// Stand-in for the casino page's messages to the game, as the typed request
// {"request":"platform","event":...}: ShowSettings, GoldenChipsInfo, GoldenChipsUpdate (with
// "goldenChips": {"100": 2}) and CloseScene.
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.games.common4.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Events;

import java.util.HashMap;
import java.util.Map;

public class PlatformRequest implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        String event = request.getString("event");
        switch (String.valueOf(event)) {
            case "ShowSettings":
                Events.fire(new ShowSettingsEvent());
                break;
            case "GoldenChipsInfo":
                Events.fire(new GoldenChipsInfoEvent());
                break;
            case "CloseScene":
                Events.fire(new CloseSceneEvent());
                break;
            case "GoldenChipsUpdate":
                Map<Integer, Integer> chips = new HashMap<>();
                JMObject<JMNode> counts = (JMObject) request.get("goldenChips");
                for (String value : counts.fields()) {
                    chips.put(Integer.valueOf(value), counts.getInt(value, 0));
                }
                Events.fire(new GoldenChipsUpdateEvent(chips));
                break;
            default:
                return new JMBasicObject("result", new JMText("unknown event " + event));
        }
        return new JMBasicObject("result", new JMText("ok"));
    }
}

// Stand-in for the UI engine's input requests: click, press, move, release, hold, swipe, wait and
// dump, driven on the stage and the virtual clock.
package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.animation.Clock;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.google.gson.JsonObject;

public class InputRequests implements TestRequestHandler {

    public static final String[] NAMES = {"click", "press", "move", "release", "hold", "swipe", "wait", "dump"};

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        String name = request.getString("request");
        if (name.equals("dump")) {
            JsonObject answer = new JsonObject();
            answer.add("tree", Stage.dump());
            return new JMBasicObject(answer);
        }
        if (name.equals("wait")) {
            Clock.advance(request.getInt("ms", 0));
            return ok();
        }
        float x, y;
        Widget widget = null;
        if (request.contains("id")) {
            widget = Stage.find(request.getString("id"));
            if (widget == null) {
                return new JMBasicObject("result", new JMText("error")).put("message", new JMText("no visible widget " + request.getString("id")));
            }
            IPoint2D corner = widget.localToScene(0, 0);
            x = corner.x() + widget.width() / 2;
            y = corner.y() + widget.height() / 2;
        } else {
            x = request.getFloat("x", 0);
            y = request.getFloat("y", 0);
        }
        switch (name) {
            case "swipe":
                widget.fireEvent(new SwipeEvent(widget, 0, 0, Dir.valueOf(request.getString("dir")), 0));
                break;
            case "press":
                Stage.press(x, y);
                break;
            case "move":
                Stage.move(x, y);
                break;
            case "release":
                Stage.release(x, y);
                break;
            default:
                Widget target = Stage.press(x, y);
                if (name.equals("hold") && target != null) {
                    Clock.advance(target.getHoldDelay() + 1);
                }
                Stage.release(x, y);
        }
        return ok();
    }

    private static JMObject<JMNode> ok() {
        return new JMBasicObject("result", new JMText("ok"));
    }
}

// Stand-in for the UI engine's autotest channel: one JSON request a line, each handled by the
// handler registered under its "request" name and answered with one JSON line; the clock then
// runs until nothing is pending.
package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.JMNodes;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Clock;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public final class AutotestApi {

    private static final Map<String, Class<? extends TestRequestHandler>> handlers = new HashMap<>();

    private AutotestApi() {
    }

    public static void registerRequestHandler(String name, Class<? extends TestRequestHandler> cls) {
        handlers.put(name, cls);
    }

    public static String handle(String line) {
        String answer;
        try {
            JMObject<JMNode> request = JMNodes.parseObject(line);
            String name = request.getString("request");
            Class<? extends TestRequestHandler> cls = handlers.get(name);
            if (cls == null) {
                answer = error("unknown request " + name);
            } else {
                Clock.runUntilIdle();
                answer = cls.getConstructor().newInstance().handleRequest(request).toString();
                Clock.runUntilIdle();
            }
        } catch (Exception e) {
            answer = error(String.valueOf(e.getMessage()));
        }
        return answer;
    }

    private static String error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "error");
        o.addProperty("message", message);
        return o.toString();
    }

    /** Answers each non-blank line of in on out until in ends. */
    public static void serve(Reader in, PrintStream out) throws IOException {
        BufferedReader reader = new BufferedReader(in);
        String line;
        while ((line = reader.readLine()) != null) {
            if (!line.isBlank()) {
                out.println(handle(line));
            }
        }
    }

    public static void clear() {
        handlers.clear();
    }
}

// Stand-in for the host page's game client: it only carries the launch parameters (key=value).
package com.bralevo.ngm.uicore.platform;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameClient {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GameClient(String... args) {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq > 0) {
                params.put(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
    }

    public String get(String key, String def) {
        return params.getOrDefault(key, def);
    }
}

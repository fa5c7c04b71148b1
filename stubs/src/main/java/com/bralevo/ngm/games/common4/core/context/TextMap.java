// Stand-in for the game core's text map: localised texts by key with {0}-style arguments.
package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.ngm.uicore.project.Resources;

public class TextMap {

    public static String format(String key, Object... args) {
        String text = Resources.getText(key);
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return text;
    }
}

// Stand-in for the game core's analytics: each event is printed as one line.
package com.bralevo.ngm.games.common4.core.context;

public final class Analytics {

    private Analytics() {
    }

    public static void log(String category, String action, float value) {
        System.out.println("[analytics] " + category + " " + action + " " + value);
    }
}

// Stand-in for the UI engine's swipe direction: one shared instance per direction.
package com.bralevo.ngm.uicore.common;

public final class Dir {

    private static final Dir RIGHT = new Dir("RIGHT");
    private static final Dir LEFT = new Dir("LEFT");

    private final String name;

    private Dir(String name) {
        this.name = name;
    }

    public static Dir RIGHT() {
        return RIGHT;
    }

    public static Dir LEFT() {
        return LEFT;
    }

    public static Dir valueOf(String name) {
        return LEFT.name.equalsIgnoreCase(name) ? LEFT : RIGHT;
    }

    @Override
    public String toString() {
        return name;
    }
}

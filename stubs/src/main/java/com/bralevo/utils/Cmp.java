// Stand-in for the shared utils library: comparison helpers.
package com.bralevo.utils;

public final class Cmp {
    private Cmp() {
    }

    public static int compareInt(int a, int b) {
        return Integer.compare(a, b);
    }
}

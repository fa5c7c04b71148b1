// Stand-in for the shared utils library: simple console logger.
package com.bralevo.utils.log;

public final class Logger {
    private Logger() {
    }

    public static void info(String msg) {
        print("info", msg);
    }

    public static void warn(String msg) {
        print("warn", msg);
    }

    public static void error(String msg) {
        print("error", msg);
    }

    private static void print(String level, String msg) {
        try {
            System.out.println("[" + level + "] " + msg);
        } catch (RuntimeException ignored) {
            // logging never throws
        }
    }
}

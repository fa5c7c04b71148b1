// Stand-in for the shared utils library: console logger, one line a message.
package com.bralevo.utils.log;

public final class Logger {
    private Logger() {
    }

    public static void info(String msg) {
        System.out.println("[info] " + msg);
    }

    public static void warn(String msg) {
        System.out.println("[warn] " + msg);
    }

    public static void error(String msg) {
        System.out.println("[error] " + msg);
    }
}

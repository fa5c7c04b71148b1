// Stand-in for the UI engine's frame clock: virtual time that runs only when asked, with timers
// and running animations stepped in 16 ms frames.
package com.bralevo.ngm.uicore.animation;

import java.util.ArrayList;
import java.util.List;

public final class Clock {

    private static final int FRAME = 16;
    private static final long IDLE_LIMIT = 600_000;

    private static long now;
    private static final List<Animation> animations = new ArrayList<>();
    private static final List<Timer> timers = new ArrayList<>();

    private Clock() {
    }

    public static long now() {
        return now;
    }

    /** Runs task once delayMs from now; the returned runnable cancels it. */
    public static Runnable schedule(long delayMs, Runnable task) {
        Timer timer = new Timer(now + delayMs, task);
        timers.add(timer);
        return () -> timers.remove(timer);
    }

    static void add(Animation animation) {
        if (!animations.contains(animation)) {
            animations.add(animation);
        }
    }

    static void remove(Animation animation) {
        animations.remove(animation);
    }

    public static boolean isIdle() {
        return animations.isEmpty() && timers.isEmpty();
    }

    public static void advance(long ms) {
        long end = now + ms;
        while (now < end) {
            frame(Math.min(FRAME, end - now));
        }
    }

    /** Runs frames until no animation or timer is pending (bounded by ten virtual minutes). */
    public static void runUntilIdle() {
        long end = now + IDLE_LIMIT;
        while (!isIdle() && now < end) {
            frame(FRAME);
        }
    }

    public static void reset() {
        animations.clear();
        timers.clear();
    }

    private static void frame(long dt) {
        now += dt;
        for (Timer timer : new ArrayList<>(timers)) {
            if (timer.due <= now && timers.remove(timer)) {
                timer.task.run();
            }
        }
        for (Animation animation : new ArrayList<>(animations)) {
            if (animations.contains(animation)) {
                animation.tick(dt);
            }
        }
    }

    private static class Timer {
        final long due;
        final Runnable task;

        Timer(long due, Runnable task) {
            this.due = due;
            this.task = task;
        }
    }
}

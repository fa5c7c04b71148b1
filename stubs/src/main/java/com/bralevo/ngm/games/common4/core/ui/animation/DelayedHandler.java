// Stand-in for the game core's countdown runnable: the first count runs are absorbed and the
// next one calls onFinish().
package com.bralevo.ngm.games.common4.core.ui.animation;

public abstract class DelayedHandler implements Runnable {

    private int remaining;

    public DelayedHandler(int count) {
        remaining = count;
    }

    public abstract void onFinish();

    @Override
    public void run() {
        if (remaining-- <= 0) {
            onFinish();
        }
    }
}

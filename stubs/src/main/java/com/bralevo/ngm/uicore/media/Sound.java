// Stand-in for the UI engine's sound: playing prints one line unless its pool is muted.
package com.bralevo.ngm.uicore.media;

import com.bralevo.ngm.uicore.project.Audio;

public class Sound {

    /** Play only if the sound's pool is not already playing; nothing plays here for long, so it plays. */
    public static final int IF_POOL_INACTIVE = 1;

    private final String name;
    private final String pool;

    public Sound(String name, String pool) {
        this.name = name;
        this.pool = pool;
    }

    public void play() {
        play(0);
    }

    public void play(int mode) {
        if (!Audio.isMuted(pool)) {
            System.out.println("[audio] " + name);
        }
    }
}

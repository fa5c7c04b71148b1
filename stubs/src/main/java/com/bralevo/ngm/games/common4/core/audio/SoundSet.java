// Stand-in for the game core's sound registry.
package com.bralevo.ngm.games.common4.core.audio;

import com.bralevo.ngm.uicore.media.Sound;

public class SoundSet {

    protected static Sound register(String name) {
        return new Sound(name, "sfx");
    }
}

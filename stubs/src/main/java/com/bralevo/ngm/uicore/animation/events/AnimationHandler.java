// Stand-in for the UI engine's animation callbacks; every method has an empty default.
package com.bralevo.ngm.uicore.animation.events;

public class AnimationHandler {

    public void onStart() {
    }

    public void onEnd() {
    }

    public void onCancel() {
    }
}

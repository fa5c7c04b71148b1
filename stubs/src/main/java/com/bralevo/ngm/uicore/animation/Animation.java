// Stand-in for the UI engine's animations, run by the virtual Clock. start() never finishes an
// animation by itself: the first step comes with the next frame.
package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class Animation {

    public enum State { ACTIVE, INACTIVE }

    private State animState = State.INACTIVE;
    private AnimationHandler animHandler;
    private Interpolator easing = Interpolator.LINEAR;
    private int durationMs;
    private float elapsedMs;
    private boolean running;

    public Animation in(int ms) {
        durationMs = ms;
        return this;
    }

    public Animation using(Interpolator interpolator) {
        easing = interpolator;
        return this;
    }

    public Animation easeInOut() {
        return using(Interpolator.EASE_IN_OUT);
    }

    public void setAnimationHandler(AnimationHandler handler) {
        animHandler = handler;
    }

    protected void setState(State state) {
        animState = state;
    }

    public State getState() {
        return animState;
    }

    public void start() {
        begin();
        Clock.add(this);
    }

    public void stop() {
        if (running) {
            running = false;
            animState = State.INACTIVE;
            Clock.remove(this);
            if (animHandler != null) {
                animHandler.onCancel();
            }
        }
    }

    /** Called when the animation starts, before the first frame. */
    protected void init(float time) {
    }

    /** Applies the eased progress 0..1. */
    protected void apply(float progress) {
    }

    void begin() {
        running = true;
        animState = State.ACTIVE;
        elapsedMs = 0;
        if (animHandler != null) {
            animHandler.onStart();
        }
        init(0);
    }

    /** Advances by dt; returns true once finished. */
    boolean step(float dt) {
        elapsedMs += dt;
        float progress = durationMs <= 0 ? 1 : Math.min(1, elapsedMs / durationMs);
        apply(easing.apply(progress));
        return progress >= 1;
    }

    void end() {
        running = false;
        animState = State.INACTIVE;
        if (animHandler != null) {
            animHandler.onEnd();
        }
    }

    void tick(float dt) {
        if (step(dt)) {
            Clock.remove(this);
            end();
        }
    }

    public interface Value {
        void set(float v);
    }

    /** Animates one float from 0 (or from()) to to(), handing each frame's value to a Value. */
    public static class One extends Animation {
        private final Value target;
        private float fromValue;
        private float toValue;

        public One(Value target) {
            this.target = target;
        }

        public One from(float value) {
            fromValue = value;
            return this;
        }

        public One to(float value) {
            toValue = value;
            return this;
        }

        @Override
        protected void apply(float progress) {
            target.set(fromValue + (toValue - fromValue) * progress);
        }
    }

    /** Runs once on its first frame. */
    public abstract static class Action extends Animation {
        public abstract void run();

        @Override
        boolean step(float dt) {
            run();
            return true;
        }
    }

    public static class Noop extends Animation {
        @Override
        boolean step(float dt) {
            return true;
        }
    }

    /** Runs its steps one after another; instant steps follow each other within one frame. */
    public static class Sequence extends Animation {
        private final List<Animation> steps;
        private int current;
        private boolean currentBegun;

        public Sequence(Animation... steps) {
            this.steps = new ArrayList<>(Arrays.asList(steps));
        }

        public void add(Animation step) {
            steps.add(step);
        }

        @Override
        void begin() {
            current = 0;
            currentBegun = false;
            super.begin();
        }

        @Override
        boolean step(float dt) {
            while (current < steps.size()) {
                Animation step = steps.get(current);
                if (!currentBegun) {
                    step.begin();
                    currentBegun = true;
                }
                if (!step.step(dt)) {
                    return false;
                }
                step.end();
                current++;
                currentBegun = false;
                dt = 0;
            }
            return true;
        }

        @Override
        public void stop() {
            if (current < steps.size() && currentBegun) {
                steps.get(current).stop();
            }
            super.stop();
        }
    }
}

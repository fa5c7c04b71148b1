// Stand-in for the UI engine's ready-made widget effects.
package com.bralevo.ngm.uicore.animation.sfx;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;

public final class SFX {

    private SFX() {
    }

    /** Slides the widget in from below its place (shown at the start) or out (hidden at the end). */
    public static class Slide extends Animation {
        private final Widget target;
        private final boolean show;

        public Slide(Widget target, boolean show) {
            this.target = target;
            this.show = show;
        }

        @Override
        protected void init(float time) {
            if (show) {
                target.setVisible(true);
            }
        }

        @Override
        protected void apply(float progress) {
            target.transform().setTranslation(0, (show ? 1 - progress : progress) * target.height());
            if (progress >= 1) {
                target.transform().setTranslation(0, 0);
                target.setVisible(show);
            }
        }
    }

    /** Fades the widget's opacity. */
    public static class Alpha extends Animation.One {
        public Alpha(final Widget target) {
            super(target::setOpacity);
        }
    }
}

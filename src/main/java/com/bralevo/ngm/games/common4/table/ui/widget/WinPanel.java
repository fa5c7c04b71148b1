/*
 * Shows the total win amount and slides the panel in or out. show switches to the "win" state
 * before sliding in, and hide slides out without changing the state. Only one slide runs at a
 * time, because each new one stops the previous one first. The duration comes from the table
 * game's animation configuration, and the optional callback runs when the slide ends.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

public class WinPanel extends MultistatePanel {

    public static final String STATE_WIN = "win";

    protected Label value;

    protected int totalWin;

    protected Animation animation;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        value = lookup("win_value");
    }

    /**
     * Keeps the raw amount and displays it formatted by GameContext.formatAmount.
     */
    public void setTotalWin(int totalWin) {
        this.totalWin = totalWin;
        value.setText(GameContext.formatAmount(totalWin));
    }

    public int getTotalWin() {
        return totalWin;
    }

    public void show(Runnable endAction) {
        setState(STATE_WIN);
        animate(true, endAction);
    }

    public void hide(Runnable endAction) {
        animate(false, endAction);
    }

    protected void animate(boolean show, final Runnable callback) {
        cancelAnimation();
        // The game configuration must be a TableGameConfiguration for this cast to succeed; it
        // supplies the slide duration, and the slide eases out.
        animation = new SFX.Slide(this, show).in(((TableGameConfiguration)GameContext.config())
                    .getAnimations().getWinPanelToggleDuration()).using(Interpolator.EASE_OUT);
        if (callback != null) {
            animation.setAnimationHandler(new AnimationHandler() {
                public void onEnd() {
                    callback.run();
                }
            });
        }
        animation.start();
    }

    protected void cancelAnimation() {
        if (animation != null) {
            animation.stop();
            animation = null;
        }
    }
}

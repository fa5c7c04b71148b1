/*
 * Animates chips moving across the table. moveChip takes a chip out of layout, then runs a
 * one-shot animation that moves it along a Bezier path while scaling it linearly from a start size
 * to an end size. The chip sits in the parent pane only while the animation runs. When the
 * animation ends or is cancelled, the chip is hidden and removed, and then the caller's callback
 * runs. The curve coefficient and the duration come from the game configuration, which the
 * constructor reads once.
 */
package com.bralevo.ngm.games.common4.table.ui.animation;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.utils.BezierStrategy;
import com.bralevo.ngm.games.common4.core.utils.LinearStrategy;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

public class BaseTableAnimator {

    protected Pane parent;

    protected TableGameConfiguration config;

    protected BezierStrategy bezierStrategy;
    protected LinearStrategy linearStrategy;

    public BaseTableAnimator(Pane parent) {
        this.parent = parent;
        this.config = (TableGameConfiguration) GameContext.config();
        this.bezierStrategy = new BezierStrategy(config.getAnimations().getBezierCoefficient());
        this.linearStrategy = new LinearStrategy();
    }

    public void moveChip(IPoint2D from, IPoint2D to, Widget chip, IPoint2D startSize, IPoint2D endSize, Runnable callback) {
        // A null chip skips the animation but still runs the callback, so code chained on
        // completion keeps going.
        if (chip == null) {
            if (callback != null) {
                callback.run();
            }
            return;
        }

        //------------------------------
        // Prepare Chip
        //------------------------------
        chip.setManaged(false);
        // Once unmanaged and placed at the origin, the chip's on-screen position comes only from
        // its translation transform.
        chip.relocate(0, 0);
        chip.resize(startSize.x(), startSize.y());
        //------------------------------
        // Build Animation
        //------------------------------
        Animation.One translateAnimation = (Animation.One) new Animation.One(new Animation.Value() {
            public void set(float t) {
                IPoint2D pt = bezierStrategy.get(from, to, t);
                chip.transform().setTranslation(pt.x(), pt.y());
                IPoint2D size = linearStrategy.get(startSize, endSize, t);
                // Scale is relative to startSize because the chip was resized to it; for example,
                // a start of 40x40 and an end of 20x20 give a scale of 0.75 at t=0.5 and 0.5 at
                // t=1.
                float scaleX = size.x() / startSize.x();
                float scaleY = size.y() / startSize.y();
                chip.transform().setScale(scaleX, scaleY);
            }
        }).to(1).in(config.getAnimations().getChipsAnimationDuration());
        //------------------------------
        // Run Animation
        //------------------------------
        translateAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // The chip joins the pane only when the animation starts, and it is put at from
                // before the first frame is drawn.
                parent.addChildren(chip);
                chip.setVisible(true);
                chip.transform().setTranslation(from.x(), from.y());
            }

            @Override
            public void onEnd() {
                chip.setVisible(false);
                chip.removeFromParent();
                if (callback != null) {
                    callback.run();
                }
            }

            // Cancelling cleans up the same way as a normal end, so the chip leaves the pane and
            // the callback still runs.
            @Override
            public void onCancel() {
                this.onEnd();
            }
        });
        translateAnimation.start();
    }

    public void highlightBet(BetArea bet) {
    }

    public Pane getParent() {
        return parent;
    }

}

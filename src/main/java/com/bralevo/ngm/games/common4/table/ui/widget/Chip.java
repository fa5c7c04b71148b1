/*
 * Implements a selectable, draggable table chip widget for one chip value. The constructor looks
 * up image slices through the overridable getSlice and builds three pieces: the chip image, an
 * optional hidden highlight, and a second ghost image that is not added to this panel and that
 * others obtain through getDragDropChip. It also sets an optional hit mask. A press records the
 * point, plays a sound and fires a click. Moving past a configured distance shows the ghost and
 * forwards offset positions to the DragDropHandler's startDrag and move. End or cancel hides the
 * ghost and calls drop, while a release without a drag fires a SwipeEvent instead.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.events.DragDropHandler;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.MoveEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.log.Logger;

public class Chip extends Panel {

    /**
     * Key prefix for instance and static slice lookups, so a chip of value 5 loads the slice
     * "chips.5".
     */
    private static final String CHIP_PREFIX = "chips.";
    private static final String HIGHLIGHT_SLICE = "highlight";
    private static final String MASK_SLICE = "mask";

    protected TableGameConfiguration config;

    protected int chipValue;

    protected Widget chipImage;
    protected Widget highlight;

    protected boolean selected;

    protected Animation currentAnimation;

    /**
     * Optional receiver of drag callbacks; every call site checks it for null, so a chip without a
     * handler still shows and hides its ghost.
     */
    protected DragDropHandler<Chip> ddHandler;
    protected Widget dragDropChip;
    /**
     * Press point from onInteractionStart, used as the origin for the drag threshold and as the
     * drop point on cancel.
     */
    protected IPoint2D startPosition;

    public Chip(int chipValue) {
        this.chipValue = chipValue;

        AnchorLayout layout = new AnchorLayout();
        layout.setRelative(true);
        setLayout(layout);

        // The global configuration must be a TableGameConfiguration, or this cast throws.
        config = (TableGameConfiguration) GameContext.config();

        // getSlice is virtual, so a subclass that overrides it already gets its own slice here,
        // even though this runs inside the super constructor.
        Slice chipSlice = getSlice(String.valueOf(chipValue));
        // When the value has no slice, only the layout is set up and chipImage, highlight and
        // dragDropChip stay null.
        if (chipSlice == null) {
            Logger.error("[Chip] Cannot find rating slice for chip with value " + chipValue);
        } else {
            // The highlight is added before the chip image, so it sits earlier in the child order.
            Slice hSlice = getSlice(HIGHLIGHT_SLICE);
            if (hSlice != null) {
                highlight = createImage(hSlice);
                highlight.setVisible(false);
                addChildren(highlight);
            }

            chipImage = createImage(chipSlice);
            addChildren(chipImage);
            // Copies the image's proportions onto the chip panel itself.
            setAspectRatio(chipImage.getAspectRatio());

            // A separate image from the same slice serves as the drag ghost, because the real chip
            // stays in place during a drag.
            dragDropChip = createImage(chipSlice);
            dragDropChip.setVisible(false);
            dragDropChip.setManaged(false);
            dragDropChip.setOpacity(config.getChips().getDraggingChipAlpha());

            // Keeps the ghost the same size as this chip whenever the chip's size changes.
            sizeProperty().addListener(new InvalidationListener<Point2DProperty>() {
                @Override
                public void invalidated(Point2DProperty observable) {
                    dragDropChip.sizeProperty().set(width(), height());
                }
            });


            Slice maskSlice = getSlice(MASK_SLICE);
            // With no "mask" slice, the chip keeps the default hit testing.
            if (maskSlice != null) {
                HitMask mask = new HitMask(maskSlice, 0xFF000000);
                mask.setInvert(true);
                setHitMask(mask);
            }
        }
    }


    /**
     * Returns a new Panel on every call, with the slice as background, anchored at 0 on all sides.
     * Its aspect ratio uses the slice size minus insets, so a slice 120 wide and 100 high with
     * insets 20 and 0 gives (120-20)/(100-0) = 1.
     */
    protected Widget createImage(Slice slice) {
        Panel panel = new Panel();
        panel.setBackground(new Background(slice));
        panel.setAspectRatio((slice.width() - slice.getInsets().width()) / (slice.height() - slice.getInsets().height()));
        AnchorLayout.setAnchors(panel, 0f);
        return panel;
    }

    public int getValue() {
        return chipValue;
    }

    /**
     * Does nothing when the state doesn't change; without a highlight, only the flag is stored.
     */
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            if (highlight != null) {
                // Stops a fade that is still running, so two fades never fight over the
                // highlight's opacity.
                if (currentAnimation != null) {
                    currentAnimation.stop();
                }
                if (selected) {
                    // Opacity is set to 0 before the highlight is made visible, so it never shows
                    // at full opacity before the fade-in starts.
                    currentAnimation = new SFX.Alpha(highlight).from(0).to(1).in(config.getAnimations().getChipHighlightDuration());
                    highlight.setOpacity(0);
                    highlight.setVisible(true);
                } else {
                    // Hides the highlight only after the fade-out finishes, through the trailing
                    // Action in the sequence.
                    currentAnimation = new Animation.Sequence(
                            new SFX.Alpha(highlight).from(1).to(0).in(config.getAnimations().getChipHighlightDuration()),
                            new Animation.Action() {
                                @Override
                                public void run() {
                                    highlight.setVisible(false);
                                }
                            }
                    );
                }
                currentAnimation.start();
            }
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDragDropHandler(DragDropHandler<Chip> ddHandler) {
        this.ddHandler = ddHandler;
    }

    public Widget getDragDropChip() {
        return dragDropChip;
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        startPosition = event.point();
        if (!selected) {
            // The selection sound plays only when the pressed chip is not already selected.
            TableSound.SelectChip.play();
        }
        fireEvent(new ClickEvent(this));
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        // Starts a drag once, when either axis moves past the configured delta. With a delta of
        // 10, a move of 8 in x and 12 in y starts it; after that the visible ghost skips this
        // branch.
        if (!dragDropChip.isVisible() &&
                (Math.abs(event.x() - startPosition.x()) > config.getChips().getStartDraggingDelta() ||
                        Math.abs(event.y() - startPosition.y()) > config.getChips().getStartDraggingDelta())) {
            dragDropChip.setVisible(true);
            TableSound.ChipDragging.play();
            if (ddHandler != null) {
                ddHandler.startDrag(this, event);
            }
        }
        if (dragDropChip.isVisible()) {
            // The offset is a fraction of the chip size, so a width of 80 with offset.x 0.5 adds
            // 40 to x. The shifted point is written into the event that copy(this) returns, not
            // into the incoming event.
            IPoint2D offset = config.getChips().getDraggingChipOffset();
            float offsetX = width() * offset.x();
            float offsetY = height() * offset.y();
            InteractionEvent newEvent = (InteractionEvent) event.copy(this);
            newEvent.point().setX(event.x() + offsetX);
            newEvent.point().setY(event.y() + offsetY);
            if (ddHandler != null) {
                ddHandler.move(this, newEvent);
            }
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // The ghost is hidden only when no drag started, so this branch covers a plain tap.
        if (!dragDropChip.isVisible()) {
            fireEvent(new SwipeEvent(event.getSource(), 0, 0, Dir.RIGHT(), 0));
        } else {
            // Uses the same offset rule as onInteractionMove, so the drop point matches the last
            // move point.
            dragDropChip.setVisible(false);
            IPoint2D offset = config.getChips().getDraggingChipOffset();
            float offsetX = width() * offset.x();
            float offsetY = height() * offset.y();
            InteractionEvent newEvent = (InteractionEvent) event.copy(this);
            newEvent.point().setX(event.x() + offsetX);
            newEvent.point().setY(event.y() + offsetY);
            if (ddHandler != null) {
                ddHandler.drop(this, newEvent);
            }
        }
    }

    @Override
    public void onInteractionCancel() {
        dragDropChip.setVisible(false);
        if (ddHandler != null) {
            // On cancel, the drop is reported at the original press point, through a MoveEvent
            // built from startPosition.
            ddHandler.drop(this, new MoveEvent(null, 0, null, startPosition.x(), startPosition.y()));
        }
    }

    /**
     * Looks the slice up again on each call, through the overridable getSlice.
     */
    public Slice getChipSlice() {
        return getSlice(String.valueOf(chipValue));
    }

    public Widget getChipImage() {
        // Builds a new image widget on every call, separate from this chip's own children.
        return createImage(getChipSlice());
    }

    @Override
    protected String toStringParams() {
        return "value=" + chipValue + ", " + super.toStringParams();
    }

    /**
     * Takes the key suffix after the prefix; subclasses override it to use another prefix.
     */
    protected Slice getSlice(String prefix) {
        return Resources.slice(CHIP_PREFIX.concat(prefix));
    }

    /**
     * Always uses the "chips." prefix, whatever the subclass; GoldenChip declares its own static
     * version.
     */
    public static Slice getSlice(int chipValue) {
        return Resources.slice(CHIP_PREFIX.concat(String.valueOf(chipValue)));
    }
}

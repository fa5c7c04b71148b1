/*
 * Shows a row of bet chips that is either expanded, with every chip in its own slot, or collapsed,
 * with only the selected chip (or the first one if none is selected) visible. The subclass fills
 * the chips list in initChips, which configureControls calls once after looking up the "chips" and
 * "chips.wrapper" containers. updateDimensions then derives aspect ratios and percent anchors from
 * the configured separator ratio and each chip's aspect ratio. The selection lives in an integer
 * property whose change hook updates the chips. Toggling runs an animation that resizes the
 * wrapper and the panel.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.table.events.DragDropHandler;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class allows displaying set of bet chips
 *
 * @see ControlsPanel
 */
public abstract class AbstractChipsPanel extends ControlsPanel {

    // chip panel layout properties (in % from parent widget size)
    protected float chipPaddingPC;
    /**
     * Set by updateDimensions so that n chips and n+1 paddings fill exactly 100%: with padding 4
     * and 4 chips, (100 - 4*5)/4 = 20.
     */
    protected float chipWidthPC;
    // widget displays chips in horizontal line
    // chips are stacked to bottom if panel is not expanded
    protected Pane chipsContainer;

    // clipped container with stacked chips
    protected Pane chipsWrapper;

    // configuration
    protected TableGameConfiguration config;

    // selected chip index
    protected IntegerProperty selectedIndex = new IntegerProperty(-1) {
        @Override
        protected void fireChange(Number vOld, Number vNew) {
            // Chips are touched only after initialization; before that only the value is stored
            // and listeners are notified.
            if (initialized) {
                // getChipByIndex gives null for the initial -1 or an out-of-range index, so such
                // values change no chip.
                Chip chip = getChipByIndex(vOld.intValue());
                if (chip != null) {
                    chip.setSelected(false);
                }

                chip = getChipByIndex(vNew.intValue());
                if (chip != null) {
                    chip.setSelected(true);
                    // When collapsed, the newly selected chip must take the single shown slot.
                    // When expanded, every chip already has a slot, and during a toggle animation
                    // the chips are not moved.
                    if (!isExpanded() && !isAnimating()) {
                        updateChipsPositions();
                    }
                }
            }

            // Listeners are notified only after the chips reflect the new selection.
            super.fireChange(vOld, vNew);
        }
    };

    // drag-drop handler
    protected DragDropHandler<Chip> ddHandler;

    // chip swipe handler
    protected Handler<SwipeEvent> swipeHandler = new Handler<SwipeEvent>() {
        @Override
        public void handle(SwipeEvent event) {
            // Right swipe opens the row and left swipe collapses it; other directions are ignored.
            if (event.direction() == Dir.RIGHT()) {
                expand();
            } else if (event.direction() == Dir.LEFT()) {
                minimize();
            }
        }
    };

    // configured chips list
    protected List<Chip> chips;

    public AbstractChipsPanel() {
        config = (TableGameConfiguration) GameContext.config();
        // The list starts empty and is filled by the subclass in initChips.
        chips = new ArrayList<>();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // The optional "clip.mask" key names a slice resource used as the mask for stacked chips.
        if (cfg.contains("clip.mask")) {
            setClipMask(Resources.slice(cfg.getString("clip.mask")));
        }
    }

    @Override
    protected void init() {
        super.init();
        // The handler is added to the panel here, and initChip also attaches it to each chip, only
        // when swipe is enabled in the chips config.
        if (config.getChips().isSwipeSupported()) {
            addEventHandler(SwipeEvent.class, swipeHandler);
        }
        chipsWrapper.getRenderer().setCacheBranch();
    }

    /** Sets mask for stacked chips. Can be <code>null</code> if stacked chips should not be clipped  */
    public void setClipMask(Slice mask) {
        // Does nothing while chipsWrapper has not been looked up yet, so a mask set before that is
        // dropped.
        if (chipsWrapper != null) {
            chipsWrapper.getRenderer().setPostProcessor(mask == null ? null : new PaintProcessor.Mask(mask));
        }
    }

    /**
     * Configure chips before construction and initializing
     */
    protected abstract void initChips();

    @Override
    protected void constructPanel() {
        // The toggle's parent is shown only when there are at least two chips, since zero or one
        // chip gives nothing to expand.
        super.constructPanel();
        ((Widget) toggle).getParent().setVisible(chips.size() > 1);
    }

    protected float configureControls() {
        // The lookups and initChips run only on the first call; later calls just recompute sizes.
        if (chipsContainer == null) {
            chipsContainer = lookup("chips");
            chipsWrapper = lookup("chips.wrapper");
            initChips();
        }
        updateDimensions();
        return configureControl(chipsWrapper, !isEmpty());
    }

    /**
     * Prepare chip before adding to stack container
     * @param chip prepared chip
     * @return prepared chip
     */
    protected <C extends Chip> C initChip(final C chip) {
        // The click goes through indexOf. A chip that is not in the chips list gives -1, which
        // clears the selection.
        chip.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                selectChip(chip);
            }
        });

        // ddHandler may still be null here; setDragDropHandler later updates every listed chip.
        chip.setDragDropHandler(ddHandler);

        if (config.getChips().isSwipeSupported()) {
            chip.setOnSwipe(swipeHandler);
        }
        return chip;
    }

    /**
     * Handlers are detached before destroy. Removing the chip from chips is left to the caller.
     */
    protected void destroyChip(Chip chip) {
        chip.setDragDropHandler(null);
        chip.setOnClick(null);
        chip.setOnSwipe(null);
        chip.destroy();
    }

    protected void updateDimensions() {
        // Worked example with separator ratio 0.2 and four chips of ratio 1. The open ratio is
        // 0.2*5 + 4 = 5 and the padding is 0.2/5*100 = 4%. The chips container always uses this
        // open ratio. The wrapper uses the ratio for the current state, scaled by the vertical
        // fraction.
        float containerRatio = getContainerRatio(true);
        chipsContainer.setAspectRatio(containerRatio);
        chipsWrapper.setAspectRatio(getContainerRatio(isExpanded()) * getContainerScaleY());
        chipPaddingPC = config.getChips().getSeparatorRatio() / containerRatio * 100;
        chipWidthPC = (100 - chipPaddingPC * (chips.size() + 1)) / chips.size();
        updateChipsPositions();
    }

    /**
     * Empty gives one separator. Opened gives n+1 separators plus all chip ratios (5 in the
     * example). Collapsed gives one chip plus two separators (1 + 0.4 = 1.4).
     */
    protected float getContainerRatio(boolean opened) {
        if (isEmpty()) {
            return config.getChips().getSeparatorRatio();
        } else if (opened) {
            float ratio = config.getChips().getSeparatorRatio() * (chips.size() + 1);
            for (Chip chip : chips) {
                ratio += chip.getAspectRatio();
            }
            return ratio;
        } else {
            Chip chip = getChip();
            if (chip == null) {
                // With no selection, the collapsed width is based on the first chip, the one shown.
                chip = chips.get(0);
            }
            return chip.getAspectRatio() + config.getChips().getSeparatorRatio() * 2;
        }
    }

    protected float getContainerScaleY() {
        // This is the share of height left between the container's top and bottom anchors: 10 and
        // 15 give 0.75.
        return (100 - AnchorLayout.getTopAnchor(chipsContainer).getValue() - AnchorLayout.getBottomAnchor(chipsContainer).getValue()) / 100;
    }

    public void setDragDropHandler(DragDropHandler<Chip> handler) {
        // Kept so that chips prepared later by initChip get the same handler.
        ddHandler = handler;
        for (Chip chip : chips) {
            chip.setDragDropHandler(handler);
        }
    }

    public IntegerProperty getSelectedIndexProperty() {
        return selectedIndex;
    }

    public Integer getSelectedIndex() {
        return selectedIndex.getValue();
    }

    public void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex.setValue(selectedIndex);
    }

    /**
     * Selects specified chip by index. Moves selected chip to bottom of the container if panel is not expanded.
     */
    public void selectChip(int index) {
        setSelectedIndex(index);
    }

    /**
     * Selects specified chip. Moves selected chip to bottom of the container if panel is not expanded.
     */
    public void selectChip(Chip chip) {
        selectChip(chips.indexOf(chip));
    }

    protected Chip getChipByIndex(int index) {
        // Bounds-checked, so -1 or any stale index yields null instead of throwing.
        return (index >= 0 && index < chips.size()) ? chips.get(index) : null;
    }

    /**
     * @return selected chip
     */
    public Chip getChip() {
        return getChipByIndex(getSelectedIndex());
    }

    /**
     * @return chip with defined value
     */
    public Chip getChip(int value) {
        // Linear search that returns the first chip with that value, or null.
        for (Chip chip : chips) {
            if (chip.getValue() == value) {
                return chip;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return chips.isEmpty();
    }

    /** Sets anchors of specified chip for the given position in the chips row. */
    protected void setChipPosition(Widget w, int pos) {
        // The two nonzero anchors are the distances from the row's ends. Slot pos has pos+1
        // paddings and pos chips on one side, and the rest on the other. With 4 chips, padding 4
        // and width 20, slot 1 gets 28 and 52, and 28 + 20 + 52 = 100.
        final int size = chips.size();
        AnchorLayout.setAnchors(w, 0f,
                chipPaddingPC * (size - pos) + chipWidthPC * (size - pos - 1),
                0f,
                chipPaddingPC * (pos + 1) + chipWidthPC * pos);
    }

    /**
     * Positions all chips in a row if panel is expanded, otherwise shows only the selected (or first) chip.
     */
    protected void updateChipsPositions() {
        // With no chips, nothing is positioned and no layout is requested.
        if (!isEmpty()) {
            if (isExpanded()) {
                for (int i = 0; i < chips.size(); i++) {
                    setChipPosition(chips.get(i), i);
                }
                Widgets.setVisible(true, chips);
                Widgets.setManaged(true, chips);
            } else {
                // All chips are hidden and unmanaged first, so that the single shown chip, placed
                // in slot 0, is not overridden by the group call.
                Widget chip = getChip();
                if (chip == null) {
                    chip = chips.get(0);
                }
                setChipPosition(chip, 0);
                Widgets.setVisible(false, chips);
                Widgets.setManaged(false, chips);
                chip.setVisible(true);
                chip.setManaged(true);
            }
            layout();
        }
    }

    protected boolean isToggleAvailable() {
        return true;
    }

    protected Animation getToggleAnimation(final boolean open, int duration) {
        Animation result;
        // A hidden panel, or one with fewer than two chips, has nothing to animate and gets a
        // no-op.
        if (isVisible() && chips.size() > 1) {
            // The clip tracks the wrapper's current width minus one and spans twice its starting
            // height, centred vertically.
            chipsWrapper.setClip(new Rectangle(0, -chipsWrapper.height()/2, 0, chipsWrapper.height() * 2) {
                public float width() {
                    return chipsWrapper.width() - 1;
                }
            });
            result = new Animation.Sequence(
                    ((Animation.One) new Animation.One(new Animation.Value() {
                        private float prev;
                        public void set(float value) {
                            // Only the step since the last call (prev - value) is applied, to both
                            // the wrapper and the panel, so their total change equals the target
                            // set in init.
                            chipsWrapper.setAspectRatio(chipsWrapper.getAspectRatio() - value + prev);
                            AbstractChipsPanel.this.setAspectRatio(AbstractChipsPanel.this.getAspectRatio() - value + prev);
                            AbstractChipsPanel.this.requestLayout();
                            prev = value;
                        }
                    }) {
                        @Override
                        protected void init(float time) {
                            super.init(time);
                            // The target is computed when the animation starts. Collapsing from
                            // 3.75 (5*0.75) to 1.05 (1.4*0.75) gives 2.7, after which the wrapper
                            // ends at 1.05 and the panel has shrunk by 2.7.
                            to(chipsWrapper.getAspectRatio() - getContainerRatio(open) * getContainerScaleY());
                        }
                    }.in(duration)).easeInOut(),
                    new Animation.Action() {
                        public void run() {
                            chipsWrapper.setClip(null);
                        }
                    }) {
                @Override
                public void start() {
                    super.start();
                    // The panel state is ACTIVE while the sequence runs and INACTIVE once it
                    // stops.
                    setState(Animation.State.ACTIVE);
                }

                @Override
                public void stop() {
                    setState(Animation.State.INACTIVE);
                    super.stop();
                }
            };
            ((Animation.Sequence)result).add(new Animation.Action() {
                public void run() {
                    constructPanel();
                }
            });
            // When opening, the chips are laid out in the row before the wrapper widens, so they
            // are revealed as it grows.
            if (open) {
                updateChipsPositions();
            }
        } else {
            result = new Animation.Noop();
        }
        return result;
    }

    public int getDuration() {
        return config.getAnimations().getChipsPanelToggleDuration();
    }

    protected void animateVisible(boolean visible, int duration, Runnable callback) {
    }

    protected IPoint2D getCurrentPos() {
        return new Point2D(isReverse() ? width() : 0, 0);
    }
}

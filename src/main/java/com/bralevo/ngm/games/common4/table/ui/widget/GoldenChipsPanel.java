/*
 * Keeps a panel of chip denominations, each with a count, and shows only the highest-valued ones,
 * up to the configured visible count. allChips holds every known denomination and is sorted
 * ascending by value in initChips(Map). The inherited chips list holds the visible tail of
 * allChips. The stub stands for the selection while the panel is collapsed and carries the total
 * amount. initChips(Map) and updateChips rebuild everything from a value-to-amount map, while add
 * and withdraw change counts one denomination at a time and slide the visible window. After each
 * change restoreSelection points the selected index back at the same chip or a neighbour, and
 * chipsSizeProperty is set to the window size.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@code GoldenChipsPanel} is a {@link AbstractChipsPanel} which
 * uses golden chips, each holding an amount of same value chips.
 * When collapsed, a special stub chip is shown; clicking it
 * expands the panel.
 */

public class GoldenChipsPanel extends AbstractChipsPanel {

    /**
     * Every denomination the panel knows, including ones whose amount has dropped to zero through
     * withdraw; the visible window in chips is always taken from its high-value end.
     */
    protected List<GoldenChip> allChips = new ArrayList<>();

    /**
     * Orders chips by value, lowest first, so that after sorting allChips the highest
     * denominations form a tail that can be sliced off.
     */
    protected Comparator<? super Chip> chipsComparator = new Comparator<Chip>() {
        @Override
        public int compare(Chip c1, Chip c2) {
            return Cmp.compareInt(c1.getValue(), c2.getValue());
        }
    };

    /**
     * Created lazily by initChips(Map) and holds the sum of all amounts; the constructor's
     * listener marks it selected whenever any index is selected.
     */
    protected GoldenChip stub;

    /**
     * Set to chips.size() after each rebuild, add or withdraw, so observers can follow how many
     * chips are in the window.
     */
    protected IntegerProperty chipsSizeProperty = new IntegerProperty(0);

    /**
     * Set as the post-processor of chipsWrapper only while the toggle animation sequence runs;
     * null when no mask was given.
     */
    protected PaintProcessor clipMask;

    public GoldenChipsPanel() {
        getSelectedIndexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                if (stub != null) {
                    stub.setSelected(property.getValue() >= 0);
                }
            }
        });
    }

    @Override
    protected void constructPanel() {
        super.constructPanel();
        ((Widget) toggle).getParent().setVisible(true);
    }

    @Override
    protected void initChips() {
        // Adds every denomination, including hidden ones; which chips are shown is decided later
        // in updateChipsPositions.
        chipsContainer.addChildren(allChips);
        if (stub != null) {
            chipsContainer.addChildren(stub);
        }
    }

    /**
     * Note, that this method initializes all golden chips,
     * even not picked ones. See {@link #initChips()}
     * @param goldenChips Map of golden chips (chipValue:amount)
     */
    protected void initChips(Map<Integer, Integer> goldenChips) {
        // The stub is created only once; if chipsContainer does not exist yet, initChips() adds
        // the stub when the container is built.
        if (stub == null) {
            stub = initStubChip(new GoldenChipStub(0, 0));
            if (chipsContainer != null) chipsContainer.addChildren(stub);
        }

        if (goldenChips == null) {
            goldenChips = Collections.emptyMap();
        }
        
        // Walks backwards so that removing index i does not shift entries still to be visited;
        // denominations absent from the new map are destroyed and dropped.
        for (int i = allChips.size() - 1;i >= 0; i--) {
            Chip chip = allChips.get(i);
            if (!goldenChips.containsKey(chip.getValue())) {
                destroyChip(chip);
                chip.removeFromParent();
                allChips.remove(i);
            }
        }

        // Accumulates the stub's total, e.g. {5:2, 25:1} gives a stub amount of 3.
        int totalAmount = 0;
        for(Integer key : goldenChips.keySet()) {
            int amount = goldenChips.get(key);
            totalAmount += amount;
            GoldenChip chip;
            // An existing denomination keeps its chip object and only its amount changes, so
            // updateChips can find the previously selected chip again by identity.
            if ((chip = getChip(key)) != null) {
                chip.setAmount(amount);
            } else {
                chip = initChip(new GoldenChip(key, amount));
                allChips.add(chip);
                if (chipsContainer != null) {
                    chipsContainer.addChildren(chip);
                }
            }
        }

        stub.setAmount(totalAmount);

        // After sorting, every chip is hidden and unmanaged; updateChipsPositions makes the window
        // chips visible again when expanded.
        Collections.sort(allChips, chipsComparator);
        Widgets.setVisible(false, allChips);
        Widgets.setManaged(false, allChips);

        // The window is the last count entries, e.g. allChips values [1, 5, 25, 100] with a
        // visible count of 3 gives chips [5, 25, 100].
        int count = Math.min(allChips.size(), config.getChips().getVisibleChipCount());
        chips.clear();
        chips.addAll(allChips.subList(allChips.size() - count, allChips.size()));

        chipsSizeProperty.setValue(chips.size());
    }

    /**
     * The stub starts hidden and unmanaged and is shown by updateChipsPositions while the panel is
     * collapsed. Clicking it expands the panel and, if nothing is selected, selects the last chip
     * in the window, which is the highest value.
     */
    protected GoldenChip initStubChip(GoldenChip chip) {
        chip.setVisible(false);
        chip.setManaged(false);
        chip.setSelected(getSelectedIndex() >= 0);
        chip.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                expand();
                if (getSelectedIndex() < 0) {
                    setSelectedIndex(chips.size() - 1);
                }
            }
        });
        return chip;
    }

    /**
     * Selection is captured before the rebuild because initChips replaces the contents of chips;
     * restoreSelection then re-selects the same chip object or a neighbour.
     */
    public void updateChips(Map<Integer, Integer> goldenChips) {
        int selectedIndex = getSelectedIndex();
        GoldenChip selectedChip = getChip();

        initChips(goldenChips);

        restoreSelection(selectedIndex, selectedChip);

        if (isEmpty()) {
            setVisible(false);
        } else {
            constructPanel();
        }
    }

    /**
     * Only raises the amount of a denomination already in allChips: a non-positive amount or an
     * unknown value returns false with nothing changed. Afterwards the chip may have to enter the
     * visible window.
     */
    public boolean add(int value, int amount) {
        if (amount <= 0) return false;

        GoldenChip chip = getChip(value);

        if (chip != null) {
            chip.setAmount(chip.getAmount() + amount);
        } else {
            return false;
        }

        stub.setAmount(stub.getAmount() + amount);

        // The window stays as it is when the chip is already in it, or when the window is full and
        // its lowest value is at least value, e.g. window [5, 25, 100] with count 3 and value 1.
        if (chips.contains(chip) || (!chips.isEmpty() && chips.size() >= config.getChips().getVisibleChipCount() && chips.get(0).getValue() >= value)) {
            return true;
        }

        int selectedIndex = getSelectedIndex();
        GoldenChip selectedChip = getChip();

        // Finds the first slot whose value is not below value, so chips stays ascending, e.g.
        // chips [5, 100] with value 25 gives pos 1 and [5, 25, 100].
        int pos = 0;
        while (pos < chips.size()) {
            if (chips.get(pos).getValue() < value) {
                pos++;
            } else {
                break;
            }
        }
        chips.add(pos, chip);

        // An overfull window drops its lowest-valued chip at index 0 and hides it.
        if (chips.size() > config.getChips().getVisibleChipCount()) {
            Chip removed = chips.remove(0);
            removed.setVisible(false);
            removed.setManaged(false);
        }

        restoreSelection(selectedIndex, selectedChip);

        chipsSizeProperty.setValue(chips.size());

        // While an animation runs the panel is not rebuilt; the added chip is hidden instead.
        if (!isAnimating()) {
            constructPanel();
        } else {
            chip.setVisible(false);
        }

        // A window that has grown to one chip was empty before, and updateChips and withdraw hide
        // the panel when it is empty, so the panel is shown again here.
        if (chips.size() == 1) {
            setVisible(true);
        }

        return true;
    }

    /**
     * Each entry goes through add(int, int) and the results are ignored, so unknown denominations
     * are skipped without any signal.
     */
    public void add(Map<Integer, Integer> goldenChips) {
        for (Integer chip: goldenChips.keySet()) {
            add(chip, goldenChips.get(chip));
        }
    }

    /**
     * Returns false and changes nothing when amount is not positive, the value is unknown, or the
     * chip holds fewer than amount; a chip that reaches zero stays in allChips.
     */
    public boolean withdraw(int value, int amount) {
        if (amount <= 0) return false;

        GoldenChip chip = getChip(value);

        if (chip != null && chip.getAmount() >= amount) {
            chip.setAmount(chip.getAmount() - amount);
        } else {
            return false;
        }

        stub.setAmount(stub.getAmount() - amount);

        // The window changes only when the chip reaches zero while it is in the window.
        if (chip.getAmount() != 0 || !chips.contains(chip)) {
            return true;
        }

        int selectedIndex = getSelectedIndex();
        GoldenChip selectedChip = getChip();

        chip.setVisible(false);
        chip.setManaged(false);

        chips.remove(chip);

        // The search starts just below the lowest visible chip in allChips, or at the end when the
        // window is empty, and steps down past zero-amount chips. For example, allChips [1, 5, 25,
        // 50, 100] with 5 at zero and window [25, 100] after 50 is removed: pos starts at 2, skips
        // 5 and inserts 1, giving [1, 25, 100].
        int pos;
        if (chips.isEmpty()) {
            pos = allChips.size();
        } else {
            pos = allChips.indexOf(chips.get(0));
        }

        while(--pos >= 0 && allChips.get(pos).getAmount() == 0);
        if (pos >= 0) {
            chips.add(0, allChips.get(pos));
        }

        restoreSelection(selectedIndex, selectedChip);

        chipsSizeProperty.setValue(chips.size());

        // An empty panel is hidden; otherwise it is rebuilt, unless an animation is running.
        if (isEmpty()) {
            setVisible(false);
        } else if (!isAnimating()) {
            constructPanel();
        }

        return true;
    }

    public boolean withdraw(int value) {
        return withdraw(value, 1);
    }

    /**
     * Stops at the first entry that cannot be withdrawn and throws; entries withdrawn before it
     * stay withdrawn.
     */
    public void withdraw(Map<Integer, Integer> goldenChips) {
        for (Integer chip: goldenChips.keySet()) {
            if (!withdraw(chip, goldenChips.get(chip))) {
                throw new IllegalStateException("[GoldenChipsPanel] Cannot withdraw golden chips: [" + chip + "x" + goldenChips.get(chip) + "]");
            }
        }
    }

    @Override
    public GoldenChip getChip() {
        return (GoldenChip)super.getChip();
    }

    @Override
    public GoldenChip getChip(int value) {
        // Linear search over allChips by value; returns null for an unknown denomination.
        for (GoldenChip chip: allChips) {
            if (chip.getValue() == value) {
                return chip;
            }
        }
        return null;
    }

    /**
     * Returns an immutable empty map when isEmpty() is true; otherwise a new HashMap holding only
     * positive amounts.
     */
    public Map<Integer, Integer> getGoldenChips() {
        if (isEmpty()) return Collections.emptyMap();
        Map<Integer, Integer> goldenChips = new HashMap<Integer, Integer>();

        for (GoldenChip chip: allChips) {
            if (chip.getAmount() > 0) {
                goldenChips.put(chip.getValue(), chip.getAmount());
            }
        }

        return goldenChips;
    }

    /**
     * Re-selects the chip by identity. If the chip has left the window while still holding an
     * amount, it fell out at the low end and index 0 is selected. If it reached zero, index + 1 is
     * selected when the window is full and index when it is not, clamped to the last slot. For
     * example, full window [25, 50, 100] with 50 selected at index 1 becomes [1, 25, 100] and
     * index 2 is selected.
     */
    protected void restoreSelection(int index, GoldenChip chip) {
        if (chip != null) {
            int newIndex = chips.indexOf(chip);
            if (newIndex >= 0) {
                setSelectedIndex(newIndex);
            } else {
                chip.setSelected(false);
                setSelectedIndex(-1);

                // With an empty window the selection stays at -1.
                if (isEmpty()) return;

                int pos;
                if (chip.getAmount() > 0) {
                    pos = 0;
                } else {
                    if (chips.size() == config.getChips().getVisibleChipCount()) {
                        pos = Math.min(chips.size() - 1, index + 1);
                    } else {
                        pos = Math.min(chips.size() - 1, index);
                    }
                }

                setSelectedIndex(pos);
            }
        }
    }

    @Override
    public void setClipMask(Slice mask) {
        // Wraps the slice in a mask post-processor; null clears it.
        clipMask = mask == null ? null : new PaintProcessor.Mask(mask);
    }

    @Override
    protected float configureControl(Widget control, boolean onAdded) {
        float delta = super.configureControl(control, onAdded);
        // When the control being configured is the panel itself, it is forced managed after the
        // base configuration.
        if (control == this) {
            setManaged(true);
        }
        return delta;
    }

    public IntegerProperty getChipsSizeProperty() {
        return chipsSizeProperty;
    }

    @Override
    protected void updateChipsPositions() {
        if (isEmpty()) return;
        boolean expanded = isExpanded();

        // Expanded: every window chip is shown at its own index. Collapsed: all chips are hidden,
        // the selected chip keeps slot 0 as a managed but invisible widget, and the stub is drawn
        // at the same slot.
        Widgets.setVisible(expanded, chips);
        Widgets.setManaged(expanded, chips);

        stub.setVisible(!expanded);
        stub.setManaged(!expanded);

        if (expanded) {
            for (int i = 0; i < chips.size(); i++) {
                setChipPosition(chips.get(i), i);
            }
        } else {
            Widget chip = getChip();
            if (chip != null) {
                setChipPosition(chip, 0);
                chip.setManaged(true);
            }

            setChipPosition(stub, 0);
        }

        layout();
    }

    @Override
    protected Animation getToggleAnimation(boolean open, int duration) {
        // With a single chip there is nothing to slide, so the toggle only repositions the chips.
        if (chips.size() == 1) {
            return new Animation.Action() {

                @Override
                public void run() {
                    updateChipsPositions();
                }
            };
        }
        // The clip mask is applied before the base toggle animation and removed after it. The
        // overridden start and stop report the sequence as ACTIVE after starting and as INACTIVE
        // before stopping.
        return new Animation.Sequence(new Animation.Action() {
            @Override
            public void run() {
                chipsWrapper.getRenderer().setPostProcessor(clipMask);
            }
        }, super.getToggleAnimation(open, duration),
        new Animation.Action() {

            @Override
            public void run() {
                chipsWrapper.getRenderer().setPostProcessor(null);
            }}) {
            @Override public void start() {
                super.start();
                setState(Animation.State.ACTIVE);
            }
            @Override public void stop() {
                setState(Animation.State.INACTIVE);
                super.stop();
            }
        };
    }


    /**
     * Counts how often each value occurs in source and adds the counts to target, creating target
     * when it is null, e.g. [5, 5, 25] gives {5:2, 25:1}. A null or empty source returns an
     * immutable empty map and leaves target untouched.
     */
    public static Map<Integer, Integer> groupChips(Collection<Integer> source, Map<Integer, Integer> target) {
        if (source == null || source.isEmpty()) return Collections.emptyMap();

        if (target == null) {
            target = new HashMap<Integer, Integer>();
        }

        for(Integer chip: source) {
            Integer chipsAmount = target.get(chip);

            if (chipsAmount == null) {
                chipsAmount = 0;
            }

            chipsAmount++;

            target.put(chip, chipsAmount);
        }

        return target;
    }
}

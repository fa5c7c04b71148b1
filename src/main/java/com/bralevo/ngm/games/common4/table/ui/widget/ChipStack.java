/*
 * Draws a stack of chips as one cached image. Setting the regular value breaks it into coin
 * denominations with getChips and stores them in regularChips. Golden chips are kept as an
 * explicit ordered list with a running sum. update draws every regular chip and then at most
 * getGoldenChipsInStack top golden chips into a G2DCanvas.Cache at original slice size, each
 * shifted by a fraction of the chip size. paint scales that cache to the widget and centres the
 * first chip. Callers that pass updateView=false must call updateView later, or the cache keeps
 * the old picture.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ChipStack extends Pane {

    /**
     * A field initializer, so it is set before the constructor calls setRegularValue.
     */
    protected TableGameConfiguration config = (TableGameConfiguration) GameContext.config();

    /**
     * Derived list, rebuilt by organize from regularValue; each entry is one coin value, largest
     * first.
     */
    protected List<Integer> regularChips = new ArrayList<>();
    /**
     * Order matters: the last entry is the top chip, and only the last few are drawn.
     */
    protected List<Integer> goldenChips = new ArrayList<>();

    protected int regularValue;
    protected int goldenValue;

    private G2DCanvas.Cache g2dCache;
    /**
     * Reference size from the slice of the first coin size in the limits; the cache is drawn at
     * this size and paint scales it.
     */
    protected IPoint2D origChipSize = getOrigChipSize();

    public ChipStack() {
        this(0);
    }

    public ChipStack(int value) {
        setRegularValue(value, true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Replaces any earlier regular value with the configured "value", which defaults to 0.
        setRegularValue(cfg.getInt("value", 0), true);
    }

    public void setRegularValue(int value, boolean updateView) {
        regularValue = value;
        // Runs even when updateView is false, so regularChips always matches regularValue.
        organize();
        if (updateView) {
            updateView();
        }
    }

    public int getRegularValue() {
        return regularValue;
    }

    public int getGoldenValue() {
        return goldenValue;
    }

    public int getValue() {
        return regularValue + goldenValue;
    }

    public void addRegular(int chipValue, boolean updateView) {
        setRegularValue(regularValue + chipValue, updateView);
    }

    public void addGolden(int chipValue, boolean updateView) {
        goldenChips.add(chipValue);
        goldenValue += chipValue;
        if (updateView) {
            updateView();
        }
    }

    /**
     * A GoldenChip goes to the golden list as its own entry. Any other chip only raises the
     * regular total, which is broken down again, so with coins 5 and 10 adding a 5 to a stack
     * worth 5 shows one 10.
     */
    public void addChip(Chip chip, boolean updateView) {
        if (chip instanceof GoldenChip) {
            addGolden(chip.getValue(), updateView);
        } else {
            addRegular(chip.getValue(), updateView);
        }
    }

    public void setGoldenChips(Collection<Integer> goldenChips, boolean updateView) {
        this.goldenChips.clear();
        goldenValue = 0;
        addGoldenChips(goldenChips, updateView);
    }

    public void addGoldenChips(Collection<Integer> goldenChips, boolean updateView) {
        if (goldenChips != null) {
            this.goldenChips.addAll(goldenChips);
            for (Integer value : goldenChips) {
                goldenValue += value;
            }
        }
        if (updateView) {
            updateView();
        }
    }

    /**
     * Each entry removes one equal element, the first match, and lowers the sum. Entries that
     * aren't present are ignored. A null collection skips the view update even when one is
     * requested.
     */
    public void removeGoldenChip(Collection<Integer> goldenChips, boolean updateView) {
        if (goldenChips != null) {
            for (Integer chip : goldenChips) {
                if (this.goldenChips.remove(chip)) {
                    goldenValue -= chip;
                }
            }
            if (updateView) {
                updateView();
            }
        }
    }

    public void clear() {
        // Passes false so the view is redrawn only once, after the golden state is also cleared.
        setRegularValue(0, false);
        goldenChips.clear();
        goldenValue = 0;
        updateView();
    }

    public void updateView() {
        update();
    }

    protected void organize() {
        getChips(regularValue, regularChips);
    }

    protected void update() {
        if (regularChips.isEmpty() && goldenChips.isEmpty()) {
            // An empty stack drops the cache, so paint draws only the base panel.
            g2dCache = null;
        } else {
            IPoint2D offset = config.getChips().getStackedChipOffset();
            // The canvas holds the first chip plus one offset step per further drawn chip. With a
            // size of 100x80, an offset of (0, -0.1) and 5 chips, it is 100 wide and 80 + 80*0.1*4
            // = 112 high.
            IPoint2D canvasSize = new Point2D(origChipSize.x() + origChipSize.x() * Math.abs(offset.x()) * (getSize() - 1),
                    origChipSize.y() + origChipSize.y() * Math.abs(offset.y()) * (getSize() - 1));
            setMinSize(origChipSize);
            g2dCache = new G2DCanvas.Cache((int) canvasSize.x(), (int) canvasSize.y());
            // With a negative offset, the first chip starts at the far edge and the stack grows
            // toward 0. In the example, y starts at 112-80 = 32 and chip 4 lands at 32 - 80*0.1*4
            // = 0.
            float x = offset.x() < 0 ? canvasSize.x() - origChipSize.x() : 0;
            float y = offset.y() < 0 ? canvasSize.y() - origChipSize.y() : 0;
            for (int i = 0; i < regularChips.size(); i++) {
                int chipValue = regularChips.get(i);
                Slice chipSlice = Chip.getSlice(chipValue);
                // Values with no slice, or outside the configured coin sizes, such as a remainder
                // from getChips, are drawn with the slice of the first coin size in the limits.
                if (chipSlice == null || !GameContext.config().getCoinSizes().contains(chipValue)) {
                    chipSlice = Chip.getSlice(GameContext.limits().getCoinSizes().get(0));
                }
                if (chipSlice != null) {
                    g2dCache.drawSlice(
                            chipSlice,
                            origChipSize.x() * offset.x() * i + x,
                            origChipSize.y() * offset.y() * i + y,
                            chipSlice.width(),
                            chipSlice.height()
                    );
                }
            }
            // only given number of top golden chips will be rendered
            int firstGolden = Math.max(goldenChips.size() - config.getChips().getGoldenChipsInStack(), 0);
            // k carries on from the last regular index, so golden chips are drawn above the
            // regular ones.
            for (int i = firstGolden, k = regularChips.size(); i < goldenChips.size(); i++, k++) {
                Slice chipSlice = GoldenChip.getSlice(goldenChips.get(i));
                // A golden chip without a slice is logged and its place in the stack stays empty.
                if (chipSlice == null) {
                    Logger.error("[ChipStack] Cannot find slice for golden chip: " + goldenChips.get(i));
                } else {
                    g2dCache.drawSlice(
                            chipSlice,
                            origChipSize.x() * offset.x() * k + x,
                            origChipSize.y() * offset.y() * k + y,
                            chipSlice.width(),
                            chipSlice.height()
                    );
                }
            }
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        if (g2dCache != null) {
            IPoint2D offset = config.getChips().getStackedChipOffset();
            IPoint2D chipSize = getChipSize();
            // The first chip is centred in the widget. The cache is scaled by
            // chipSize/origChipSize, and with a negative offset it is shifted back so the first
            // chip still lands on the centred spot.
            float firstX = (width() - chipSize.x()) / 2;
            float firstY = (height() - chipSize.y()) / 2;
            float w = g2dCache.width() * chipSize.x() / origChipSize.x();
            float h = g2dCache.height() * chipSize.y() / origChipSize.y();
            float x = offset.x() < 0 ? chipSize.x() + firstX - w : firstX;
            float y = offset.y() < 0 ? chipSize.y() + firstY - h : firstY;
            g2d.drawImage(g2dCache.getImage(), x, y, w, h);
        }
    }

    protected IPoint2D getOrigChipSize() {
        return Chip.getSlice(GameContext.limits().getCoinSizes().get(0)).size();
    }

    protected float getChipRatio() {
        return origChipSize != null ? origChipSize.x() / origChipSize.y() : 0;
    }

    /**
     * Fits the chip's proportions into the widget: 200x100 with ratio 1.25 gives cH = 160, which
     * is more than 100, so the size becomes 125x100.
     */
    public IPoint2D getChipSize() {
        float w = width();
        float h = height();
        float cH = w / getChipRatio();
        float cW;
        if (cH > h) {
            cH = h;
            cW = h * getChipRatio();
        } else {
            cW = w;
        }
        return new Point2D(cW, cH);
    }

    /**
     * Returns the scene position of chip number index, where 0 is the centred chip, using the same
     * step rule as paint.
     */
    public IPoint2D getChipPosition(int index) {
        IPoint2D offset = config.getChips().getStackedChipOffset();
        IPoint2D size = getChipSize();
        IPoint2D pos = new Point2D((width() - size.x()) / 2, (height() - size.y()) / 2);
        return localToScene(pos.x() + size.x() * offset.x() * index, pos.y() + size.y() * offset.y() * index);
    }

    public IPoint2D getNextChipPosition() {
        // getSize is one past the top index, so this is where an added chip would land.
        return getChipPosition(getSize());
    }

    public IPoint2D getTopChipPosition() {
        // An empty stack returns Point2D.ZERO rather than the centred position.
        return regularChips.isEmpty() && goldenChips.isEmpty() ? Point2D.ZERO : getChipPosition(getSize() - 1);
    }

    public Chip getTopChip() {
        // Builds a new widget each time. The last golden chip wins over regular ones, and it gets
        // amount 0, so its amount badge is hidden.
        return !goldenChips.isEmpty() ? new GoldenChip(goldenChips.get(goldenChips.size() - 1), 0) :
                regularChips.isEmpty() ? null : new Chip(regularChips.get(regularChips.size() - 1));
    }

    public int getSize() {
        // Counts only the golden chips that update actually draws.
        return regularChips.size() + Math.min(goldenChips.size(), config.getChips().getGoldenChipsInStack());
    }

    public List<Integer> getGoldenChips() {
        // Returns a copy, or Collections.emptyList() when there are none, so callers can't change
        // the stack through it.
        return goldenChips.isEmpty() ? Collections.emptyList() : new ArrayList<>(goldenChips);
    }

    /**
     * Greedy breakdown that walks the configured coin sizes from last to first and takes each as
     * often as it fits. With coins [1, 5, 25], 37 gives 25, 5, 5, 1, 1. With [5, 25], the leftover
     * 2 is added as one entry. A null list creates a new one; any other list is cleared, filled
     * and returned.
     */
    public static List<Integer> getChips(int value, List<Integer> list) {
        if (list == null) {
            list = new ArrayList<>();
        } else {
            list.clear();
        }
        if (value != 0) {
            int sum = value;
            for (int i = GameContext.config().getCoinSizes().size() - 1; i >= 0; i--) {
                int coin = GameContext.config().getCoinSizes().get(i);
                while (sum >= coin) {
                    list.add(coin);
                    sum -= coin;
                }
            }
            if (sum > 0) {
                list.add(sum);
            }
        }
        return list;
    }
}

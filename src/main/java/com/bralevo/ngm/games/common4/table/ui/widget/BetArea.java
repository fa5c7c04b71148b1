package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.BetLimits;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.Collections;
import java.util.List;

/**
 * A bet spot, a place where you put your bets
 *
 * @see ChipStack
 */
public class BetArea extends Panel {

	protected ChipStack chips;
	protected ImageRegion highlight;
	protected Label betValue;
	protected Label lastBetValue;
	protected ImageRegion lastBetLabel;

	protected BetLimits limits;
	protected int lastBet; // last bet including golden chips
	protected int lastRegularBet; // last bet without golden chips
	protected List<Integer> lastGoldenChips;
	
	public BetArea() {}

	public BetArea(ChipStack chips, ImageRegion highlight, Label lastBetValue, ImageRegion lastBetLabel) {
		this();
		this.chips = chips;
		this.highlight = highlight;
		this.lastBetValue = lastBetValue;
		this.lastBetLabel = lastBetLabel;
		// This constructor starts with an empty golden chip list. The no-argument path leaves it
		// null until saveBet.
		this.lastGoldenChips = Collections.emptyList();
	}

    @Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		chips = lookup("chips");
		highlight = lookup("highlight");
		betValue = lookup("bet_value");
		lastBetValue = lookup("last_bet_value");
		lastBetLabel = lookup("last_bet_label");
		// This runs before limits are set, so the first update never dims the chips as a low bet.
		update();
		// hide last bet values since there's not been rounds yet
		lastBetValue.setVisible(false);
		lastBetLabel.setVisible(false);
		// A new BetLimits copies the table minimum and maximum, so setLimits on this spot leaves
		// the table limits as they are.
		setLimits(new BetLimits(TableGame.limits().getMinBet(), TableGame.limits().getMaxBet()));
	}

    public ChipStack getChips() {
	    return chips;
    }

    public int getLastBet() {
		return lastBet;
	}

	public int getLastRegularBet() {
		return lastRegularBet;
	}

	public List<Integer> getLastGoldenChips() {
		return lastGoldenChips;
	}

	public void saveBet() {
		lastBet = chips.getValue();
		lastRegularBet = chips.getRegularValue();
		lastGoldenChips = chips.getGoldenChips();
		// The last bet label may be absent, for example when created through the constructor.
		if (lastBetValue != null) {
			lastBetValue.setText(GameContext.formatAmount(lastBet));
		}
	}

    /** Get current bet value */
    public int getBet() {
		return chips.getValue();
	}

	/** Check if bet spot is empty */
    public boolean isEmpty() {
	    return chips.getValue() == 0;
    }

	/** Adds specified value to current bet */
    public void addBet(int bet) {
		chips.addRegular(bet, false);
		update();
	}

	/** Clears bet */
    public void clearBet() {
		chips.clear();
		update();
	}

    /** Returns true if current value of bet is less than minimum bet limit. */
    public boolean isLowBet() {
		// A bet of zero, or a minimum of zero or less, is never low. With a minimum of 10, a bet
		// of 5 is low.
		return limits != null && chips.getValue() > 0
				&& limits.getMin() > 0 && chips.getValue() < limits.getMin();
	}

	/** Checks is current bet exceeds max bet limit. */
    public boolean isBetExceeded() {
		return isBetExceeded(0);
	}

	/** Checks if current bet with value of parameter exceeds max bet limit. */
    public boolean isBetExceeded(int chip) {
		// A maximum of zero or less means no upper limit. With a maximum of 100, a bet of 90 plus
		// a chip of 20 is exceeded.
		return limits != null && limits.getMax() > 0 && chips.getValue() + chip > limits.getMax();
	}

	/** Updates value of bet. */
    public void update() {
		int value = chips.getValue();
		chips.updateView();
		// The bet value label may be absent, for example when created through the constructor.
		if (betValue != null) {
			if (value > 0) {
				betValue.setText(GameContext.formatAmount(value, false));
				betValue.setVisible(true);
			} else {
				betValue.setVisible(false);
			}
		}
		updateState();
	}

	/** Update visual representation of bet spot based of bet value */
   public void updateState() {
		// A low bet is dimmed only once the round is finished. Otherwise chips are fully opaque.
		chips.setOpacity(isLowBet() && ((TableEngine)TableGame.engine()).isRoundFinished() ? ((TableGameConfiguration)TableGame.config()).getChips().getLowBetAlpha(): 1);
	}

	/** Makes last bet visible. */
    public void showLastBet() {
		// Nothing is shown until a positive bet has been saved.
		if (lastBet > 0) {
			if (lastBetLabel != null) {
				lastBetLabel.setVisible(true);
			}
			if (lastBetValue != null) {
				lastBetValue.setVisible(true);
			}
		}
	}

	/** Hides last bet. */
    public void hideLastBet() {
		if (lastBetLabel != null) {
			lastBetLabel.setVisible(false);
		}
		if (lastBetValue != null) {
			lastBetValue.setVisible(false);
		}
	}

	/** Restores last bet as current bet. */
    public void rebet() {
		// Regular value and golden chips are restored separately. lastBet itself is not used here.
		chips.setRegularValue(lastRegularBet, false);
		chips.setGoldenChips(lastGoldenChips, false);
		update();
	}

	public ImageRegion getHighlight() {
		return highlight;
	}

	public Label getBetValue() {
		return betValue;
	}

	public Label getLastBetValue() {
		return lastBetValue;
	}

	public ImageRegion getLastBetLabel() {
		return lastBetLabel;
	}

    public BetLimits getLimits() {
		return limits;
	}
	public void setLimits(BetLimits limits) {
		this.limits = limits;
	}
}

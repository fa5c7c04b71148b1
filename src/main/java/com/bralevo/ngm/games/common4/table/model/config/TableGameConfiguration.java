/*
 * Holds the table-game settings layered on the base game configuration: animation timings,
 * chip-panel and drag behaviour, limits, per-currency coin sizes, a card-game flag and a padding
 * mode for the chip list. setup passes the raw config node to a TableConfigurationParser, which
 * fills this instance through its setters. getVisibleCoinCount joins the chip settings with the
 * current user's limits from GameContext, so it only works after setup has set chips and the user
 * context exists.
 */
package com.bralevo.ngm.games.common4.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.List;
import java.util.Map;

public class TableGameConfiguration extends GameConfiguration {

	private Animations animations;

	private GameLimitsInfo limits;

	/**
	 * Maps an upper-cased currency code to its coin list; TableCasinoLoginHelper falls back to the
	 * entry under TableConfigurationParser.Key.DEFAULT_CURRENCY_COIN_SIZES when the user's
	 * currency has no entry.
	 */
	private Map<String, List<Integer>> currencyCoinSizes;

	private boolean cardGame;
	private Chips chips;
	/**
	 * Read by TableCasinoLoginHelper.updateCoinSizes as a mode: 1 pads a short chip list with
	 * smaller currency coins, 2 does that and then appends larger ones, and any other value adds
	 * nothing.
	 */
	private int showAdditionalTableChips;

	public TableGameConfiguration() {
		// Table games show the platform panel by default; this runs at construction, before setup.
		setShowPlatformPanel(true);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		// The parser writes its results straight into this object through the setters; the node
		// itself is not kept.
		new TableConfigurationParser(cfg).parse(this);
	}

	public Chips getChips() {
		return chips;
	}

	public void setChips(Chips chips) {
		this.chips = chips;
	}

	public Animations getAnimations() {
		return animations;
	}

	public void setAnimations(Animations animations) {
		this.animations = animations;
	}

	public GameLimitsInfo getLimits() {
		return limits;
	}

	public void setLimits(GameLimitsInfo limits) {
		this.limits = limits;
	}

	public Map<String, List<Integer>> getCurrencyCoinSizes() {
		return currencyCoinSizes;
	}

	public void setCurrencyCoinSizes(Map<String, List<Integer>> currencyCoinSizes) {
		this.currencyCoinSizes = currencyCoinSizes;
	}

	public int getShowAdditionalTableChips() {
		return showAdditionalTableChips;
	}

	public void setShowAdditionalTableChips(int showAdditionalTableChips) {
		this.showAdditionalTableChips = showAdditionalTableChips;
	}

	public boolean isCardGame() {
		return cardGame;
	}

	public void setCardGame(boolean cardGame) {
		this.cardGame = cardGame;
	}
	
	/**
	 * The user's limit coin sizes win when present and non-empty, else the configured list is
	 * used; the result is capped by the chip panel's visibleChipCount. Example: 8 limit coins and
	 * 6 visible chips gives 6; null limit coins, 4 configured coins and 6 visible chips gives 4.
	 * TableCasinoLoginHelper calls this before it stores new coin sizes, so it sees the sizes from
	 * an earlier update, if any. chips must be set, or getChips() returns null and this throws.
	 */
	public int getVisibleCoinCount() {
		GameLimits limits = GameContext.user().getGameData().getLimits();
		return limits != null && limits.getCoinSizes() != null
				&& limits.getCoinSizes().size() > 0
				? Math.min(limits.getCoinSizes().size(), getChips().getVisibleChipCount())
				: Math.min(getCoinSizes().size(), getChips().getVisibleChipCount());
	}

	/**
	 * Plain holder for animation values filled by the parser.
	 */
	public static class Animations {
		private int chipHighlightDuration;
		private int chipsPanelToggleDuration;
		private int winPanelToggleDuration;
		private int chipsAnimationDuration;
		private float bezierCoefficient;

		public int getChipHighlightDuration() {
			return chipHighlightDuration;
		}

		public void setChipHighlightDuration(int chipHighlightDuration) {
			this.chipHighlightDuration = chipHighlightDuration;
		}

		public int getChipsPanelToggleDuration() {
			return chipsPanelToggleDuration;
		}

		public void setChipsPanelToggleDuration(int chipsPanelToggleDuration) {
			this.chipsPanelToggleDuration = chipsPanelToggleDuration;
		}

		public int getWinPanelToggleDuration() {
			return winPanelToggleDuration;
		}

		public void setWinPanelToggleDuration(int winPanelToggleDuration) {
			this.winPanelToggleDuration = winPanelToggleDuration;
		}

		public int getChipsAnimationDuration() {
			return chipsAnimationDuration;
		}

		public void setChipsAnimationDuration(int chipsAnimationDuration) {
			this.chipsAnimationDuration = chipsAnimationDuration;
		}

		public float getBezierCoefficient() {
			return bezierCoefficient;
		}

		public void setBezierCoefficient(float bezierCoefficient) {
			this.bezierCoefficient = bezierCoefficient;
		}
	}

	/**
	 * Chip-panel, stacking and dragging settings filled by the parser; visibleChipCount caps
	 * getVisibleCoinCount.
	 */
	public static class Chips {

		private int visibleChipCount;
		private int goldenChipsInStack;
		private float separatorRatio;
		private float lowBetAlpha;
		private IPoint2D draggingChipOffset;
		private float draggingChipAlpha;
		private IPoint2D stackedChipOffset;
		private float startDraggingDelta;
		private int holdDelay;
		private boolean swipeSupported;
		private boolean chipsPanelExpanded;

		public int getVisibleChipCount() {
			return visibleChipCount;
		}

		public void setVisibleChipCount(int visibleChipCount) {
			this.visibleChipCount = visibleChipCount;
		}

		public int getGoldenChipsInStack() {
			return goldenChipsInStack;
		}

		public void setGoldenChipsInStack(int goldenChipsInStack) {
			this.goldenChipsInStack = goldenChipsInStack;
		}

		public float getSeparatorRatio() {
			return separatorRatio;
		}

		public void setSeparatorRatio(float separatorRatio) {
			this.separatorRatio = separatorRatio;
		}

		public float getLowBetAlpha() {
			return lowBetAlpha;
		}

		public void setLowBetAlpha(float lowBetAlpha) {
			this.lowBetAlpha = lowBetAlpha;
		}

		public IPoint2D getDraggingChipOffset() {
			return draggingChipOffset;
		}

		public void setDraggingChipOffset(IPoint2D draggingChipOffset) {
			this.draggingChipOffset = draggingChipOffset;
		}

		public float getDraggingChipAlpha() {
			return draggingChipAlpha;
		}

		public void setDraggingChipAlpha(float draggingChipAlpha) {
			this.draggingChipAlpha = draggingChipAlpha;
		}

		public IPoint2D getStackedChipOffset() {
			return stackedChipOffset;
		}

		public void setStackedChipOffset(IPoint2D stackedChipOffset) {
			this.stackedChipOffset = stackedChipOffset;
		}

		public float getStartDraggingDelta() {
			return startDraggingDelta;
		}

		public void setStartDraggingDelta(float startDraggingDelta) {
			this.startDraggingDelta = startDraggingDelta;
		}

		public int getHoldDelay() {
			return holdDelay;
		}

		public void setHoldDelay(int holdDelay) {
			this.holdDelay = holdDelay;
		}

		public boolean isSwipeSupported() {
			return swipeSupported;
		}

		public void setSwipeSupported(boolean swipeSupported) {
			this.swipeSupported = swipeSupported;
		}

		public boolean isChipsPanelExpanded() {
			return chipsPanelExpanded;
		}

		public void setChipsPanelExpanded(boolean chipsPanelExpanded) {
			this.chipsPanelExpanded = chipsPanelExpanded;
		}
	}
}

/*
 * Offers the base limits plus their alternatives as a sorted choice, or selects the base at once
 * when there are no alternatives. The default ordering puts the higher min bet first and, on equal
 * min bets, the higher max bet first.
 */
package com.bralevo.ngm.games.common4.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TableGameLimits extends SelectableGameLimits<GameLimitsInfo> {

	public TableGameLimits() {
		super(new Comparator<GameLimitsInfo>() {
			@Override
			public int compare(GameLimitsInfo limits1, GameLimitsInfo limits2) {
				return limits1.getMinBet().longValue() == limits2.getMinBet().longValue()
						? limits2.getMaxBet().compareTo(limits1.getMaxBet())
						: limits2.getMinBet().compareTo(limits1.getMinBet());
			}
		});
	}

	public TableGameLimits(Comparator<GameLimitsInfo> comparator) {
		super(comparator);
	}

	@Override
	public void initialize(GameLimitsInfo data) {
		super.initialize(data);
		if (base.getAltLimits() != null && !base.getAltLimits().isEmpty()) {
			list = new ArrayList<>();
			// The base limits are one of the choices, sorted along with the alternatives.
			list.add(base);
			list.addAll(base.getAltLimits());
			if (comparator != null) {
				Collections.sort(list, comparator);
			}
		} else {
			// A null or empty alternatives list leaves nothing to choose, so the base is selected
			// directly.
			selected = base;
		}
	}

	@Override
	public GameLimitsInfo get() {
		// Returns the chosen entry, or the base data while nothing is chosen.
		return isSelected() ? (GameLimitsInfo) selected : base;
	}
}

/*
 * Turns the limits data into roulette limit sets for the user to choose from, or selects the only
 * set directly. The default ordering compares each set's STRAIGHT_LIMIT entry: higher min bet
 * first, and on equal min bets higher max bet first. Example: (min 10, max 100), (5, 500), (5,
 * 200) sort as (10,100), (5,500), (5,200). Each set must have a STRAIGHT_LIMIT entry, since
 * compare dereferences it.
 */
package com.bralevo.ngm.games.common4.table.model.user;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RouletteGameLimits extends SelectableGameLimits<RouletteLimits> {

	public RouletteGameLimits() {
		super(new Comparator<RouletteLimits>() {
			@Override
			public int compare(RouletteLimits o1, RouletteLimits o2) {
				LimitsData limits1 = o1.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);
				LimitsData limits2 = o2.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT);
				return limits1.getMinBet().longValue() == limits2.getMinBet().longValue()
						? limits2.getMaxBet().compareTo(limits1.getMaxBet())
						: limits2.getMinBet().compareTo(limits1.getMinBet());
			}
		});
	}

	public RouletteGameLimits(Comparator<RouletteLimits> comparator) {
		super(comparator);
	}

	@Override
	public void initialize(GameLimitsInfo data) {
		super.initialize(data);
		// A null list throws here; an empty list passes this check but fails at get(0) below.
		if (base.getRouletteLimits() == null) {
			throw new NullPointerException("[RouletteLimits] Could not initialize limits."
					+ " Data should contain at least one roulette limits set");
		}
		// With several sets the user must choose, so selected stays unset; a single set is
		// selected at once.
		if (base.getRouletteLimits().size() > 1) {
			list = new ArrayList<>();
			list.addAll(base.getRouletteLimits());
			if (comparator != null) {
				Collections.sort(list, comparator);
			}
		} else {
			selected = base.getRouletteLimits().get(0);
		}
	}

	@Override
	public GameLimitsInfo get() {
		// Once a set is chosen its alternative info is returned; before that, the base data.
		return isSelected() ? ((RouletteLimits) selected).getInfoAlternative() : base;
	}
}

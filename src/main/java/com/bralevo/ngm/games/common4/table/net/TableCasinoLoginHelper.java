/*
 * Logs into a table game once limits are known. When no limits are selected yet, the game falls
 * back to offline demo mode, saving the real mode and broken flag; a later performLogin with a
 * selection restores them. Each login derives the chip coin sizes from the bet range and currency,
 * stores them on the limits, then sends tableGameLogin with the bet and position limits.
 */
package com.bralevo.ngm.games.common4.table.net;

import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common4.table.model.config.TableConfigurationParser;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TableCasinoLoginHelper<T extends ResponseMessage> extends CasinoLoginHelper<T> {

	/**
	 * Non-null only while the demo fallback is active; holds the mode to restore, as wasBroken
	 * holds the broken flag cleared at the same time.
	 */
	protected GameMode actualGameMode;
	private boolean wasBroken = false;
	protected TableGameConfiguration config;

	public TableCasinoLoginHelper(Class<T> brokenDataClass) {
		super(brokenDataClass);
		// The context's config must already be a TableGameConfiguration when this is built, or the
		// cast throws.
		config = (TableGameConfiguration) GameContext.config();
	}


	protected void performLogin() {
		SelectableGameLimits<?> limits = (SelectableGameLimits<?>) userContext.getGameData().getLimits();
		if (limits.isSelected()) {
			// Restores state only if a fallback was taken; offline is reset to whatever the user
			// context reports.
			if (actualGameMode != null) {
				userContext.setGameMode(actualGameMode);
				networkManager.setOffline(userContext.isOfflineMode());
				userContext.getGameData().setBroken(wasBroken);
				wasBroken = false;
				actualGameMode = null;
			}
		} else {
			// No limits chosen yet: switch to offline demo mode until a selection is made
			if (actualGameMode == null) {
				// The null guard keeps a repeated call without a selection from saving DEMO as the
				// mode to restore.
				actualGameMode = userContext.getGameMode();
				userContext.setGameMode(GameMode.DEMO);
				wasBroken = userContext.getGameData().isBroken();
				userContext.getGameData().setBroken(false);
				networkManager.setOffline(true);
			}
		}
		updateCoinSizes(limits);
		timeout.start(TableGameLoginRequest.class);

		// Position limits come from limits.get(), i.e. the chosen set's info or the base data.
		gameService.tableGameLogin(
				userContext.getGameData().getGameCode(),
				limits.getMinBet(),
				limits.getMaxBet(),
				limits.get().getMinPosBet(),
				limits.get().getMaxPosBet(),
				userContext.getGameData().getGameVersion(), 0);
	}

	/**
	 * With a non-empty currency map, the user's upper-cased currency is looked up, then the
	 * default key; the map must hold that key when the currency is missing, or sort gets null.
	 * Otherwise the configured list is used. The returned list is sorted ascending in place.
	 */
	protected List<Integer> getCurrencyCoinSizes() {
		List<Integer> coinSizes = config.getCoinSizes();
		Map<String, List<Integer>> currencyCoinSizes = config.getCurrencyCoinSizes();

		if (currencyCoinSizes != null && !currencyCoinSizes.isEmpty()) {
			String currency = userContext.getBalance().getCurrency().toUpperCase();
			if (currencyCoinSizes.get(currency) != null) {
				coinSizes = currencyCoinSizes.get(currency);
			} else {
				coinSizes = currencyCoinSizes.get(TableConfigurationParser.Key.DEFAULT_CURRENCY_COIN_SIZES);
			}
		}
		Collections.sort(coinSizes);
		return coinSizes;
	}

	/**
	 * Zero limits fall back to the first and last default coin, so config.getCoinSizes() must be
	 * ascending and non-empty. Example: defaults [1,5,25,100], currency coins
	 * [1,2,5,10,25,50,100,500], min 30, max 100, 4 visible: 30 splits into 25+5, the smallest part
	 * 5 is at index 2, giving [5,10,25,50]. With 6 visible the copy stops at 500 > 100 with five
	 * coins, and mode 1 or 2 prepends 2.
	 */
	protected void updateCoinSizes(GameLimits limits) {
		List<Integer> currencyCoinSizes = getCurrencyCoinSizes();
		List<Integer> defaultCoinSizes = config.getCoinSizes();
		int minBet = limits.getMinBet() == 0 ?
				defaultCoinSizes.get(0) : (int) limits.getMinBet();
		int maxBet = limits.getMaxBet() == 0 ?
				defaultCoinSizes.get(defaultCoinSizes.size() - 1) : (int) limits.getMaxBet();
		int i;
		int coin;
		List<Integer> addends = new ArrayList<>();
		// Split the min bet greedily into default coin sizes
		int sum = minBet;
		for (i = defaultCoinSizes.size() - 1; i >= 0; i--) {
			coin = defaultCoinSizes.get(i);
			while (sum >= coin) {
				addends.add(coin);
				sum -= coin;
			}
		}

		// A remainder no default coin divides, e.g. 3 with defaults [5,25], is kept as an addend,
		// but startIndex then stays 0.
		if (sum > 0) {
			addends.add(sum);
		}
		int startIndex = 0;
		if (sum == 0 && addends.size() > 0) {
			Collections.sort(addends);
			// If no currency coin reaches the smallest addend, startIndex stays 0.
			for (i = 0; i < currencyCoinSizes.size(); i++) {
				if (currencyCoinSizes.get(i) >= addends.get(0)) {
					startIndex = i;
					break;
				}
			}
		}
		int visibleCount = config.getVisibleCoinCount();
		List<Integer> coinSizes = new ArrayList<>();

		// Takes ascending currency coins from startIndex until visibleCount is reached or a coin
		// exceeds maxBet.
		for (i = startIndex; i < currencyCoinSizes.size(); i++) {
			if (coinSizes.size() == visibleCount) break;
			if (currencyCoinSizes.get(i) > maxBet) break;
			coinSizes.add(currencyCoinSizes.get(i));
		}

		int showAdditionalTableChips = config.getShowAdditionalTableChips();
		// case 1 - left edge
		if ((showAdditionalTableChips == 1 || showAdditionalTableChips == 2) && coinSizes.size() < visibleCount) {
			// Steps left from startIndex, adding smaller coins until full, then re-sorts since
			// they were appended at the end.
			if (startIndex > 0) {
				while (coinSizes.size() < visibleCount && startIndex > 0) {
					coinSizes.add(currencyCoinSizes.get(--startIndex));
				}
				Collections.sort(coinSizes);
			}
			// case 2 - expand to the right
			if (showAdditionalTableChips == 2 && coinSizes.size() < visibleCount) {
				startIndex = coinSizes.size() - 1;
				while (coinSizes.size() < visibleCount && startIndex < currencyCoinSizes.size() - 1) {
					coinSizes.add(currencyCoinSizes.get(++startIndex));
				}
			}
		}
		// Happens when, e.g., the first candidate coin is already above maxBet and no padding mode
		// applies.
		if (coinSizes.isEmpty()) {
			throw new IllegalArgumentException("Coin size is empty. Seems like wrong configuration. Min Currency coin size: " + currencyCoinSizes.toString());
		}
		limits.setCoinSizes(coinSizes);
	}

	@Override
	public void login(Callback<T> loginCallback) {
		// Uninitialized limits go through the base login flow; otherwise the callback is stored
		// and the table login is sent right away.
		if (!userContext.getGameData().getLimits().isInitialized()) {
			super.login(loginCallback);
		} else {
			this.loginCallback = loginCallback;
			firstLogin = true;
			performLogin();
		}
	}
}

/*
 * Answers GameLimitsRequest locally in offline mode, using the limits from the table
 * configuration.
 */
package com.bralevo.ngm.games.common4.table.net;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;

public class TableCasinoOfflineConfigurator extends CasinoOfflineConfigurator {

	public TableCasinoOfflineConfigurator(GameConfiguration config) {
		super(config);
	}

	@Override
	protected void addGameLimitsResponseCreator(OfflineServer offlineServer) {
		offlineServer.addResponseCreator(GameLimitsRequest.class, new OfflineServer.SingleResponseCreator<GameLimitsRequest, GameLimitsResponse>() {
			@Override
			public GameLimitsResponse createSingleResponse(GameLimitsRequest request) {
				// The inherited config must be a TableGameConfiguration; the response's limits
				// then get the configured coin list, not a per-currency one.
				GameLimitsResponse response = new GameLimitsResponse(((TableGameConfiguration) config).getLimits());
				((GameLimitsInfo) response.getData()).setCoinSizes(config.getCoinSizes());
				return response;
			}
		});
	}
}

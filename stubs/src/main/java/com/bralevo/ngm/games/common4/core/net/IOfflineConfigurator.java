// Stand-in for the game core's offline server setup contract.
package com.bralevo.ngm.games.common4.core.net;

public interface IOfflineConfigurator {

    void configure(OfflineServer server);
}

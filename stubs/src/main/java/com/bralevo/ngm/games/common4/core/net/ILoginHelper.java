// Stand-in for the game core's login contract.
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.utils.concurrent.Callback;

public interface ILoginHelper<T> {

    void login(Callback<T> loginCallback);
}

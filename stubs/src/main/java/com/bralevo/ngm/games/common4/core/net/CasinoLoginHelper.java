// Stand-in for the game core's casino login: it asks for the game limits, initialises them, then
// hands over to performLogin(); the login answer stops the timeout and reaches the callback.
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.TableGameLoginRequest;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.model.user.UserContext;
import com.bralevo.utils.concurrent.Callback;

public abstract class CasinoLoginHelper<T extends ResponseMessage> implements ILoginHelper<T> {

    protected final Class<T> brokenDataClass;
    protected UserContext userContext = GameContext.user();
    protected NetworkManager networkManager = Network.getNetworkManager();
    protected RequestTimeout timeout = new RequestTimeout();
    protected IGameService gameService = (IGameService) Network.getServiceImplementation(IGameService.class);
    protected Callback<T> loginCallback;
    protected boolean firstLogin;

    public CasinoLoginHelper(Class<T> brokenDataClass) {
        this.brokenDataClass = brokenDataClass;
        networkManager.addResponseHandler(GameLimitsRequest.class, response -> {
            userContext.getGameData().getLimits().initialize((GameLimitsInfo) response.getData());
            performLogin();
        });
        networkManager.addResponseHandler(TableGameLoginRequest.class, response -> {
            timeout.stop();
            firstLogin = false;
            loginCallback.onSuccess(brokenDataClass.isInstance(response) ? brokenDataClass.cast(response) : null);
        });
    }

    @Override
    public void login(Callback<T> loginCallback) {
        this.loginCallback = loginCallback;
        firstLogin = true;
        networkManager.send(new GameLimitsRequest());
    }

    /** Sends the login request once the limits are known. */
    protected abstract void performLogin();
}

// Stand-in for the game core's callback forwarder; the target may be null.
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.utils.concurrent.Callback;

public class CallbackProxy<T> implements Callback<T> {

    private final Callback<T> proxied;

    public CallbackProxy(Callback<T> target) {
        proxied = target;
    }

    @Override
    public void onSuccess(T result) {
        if (proxied != null) {
            proxied.onSuccess(result);
        }
    }

    @Override
    public void onFailure(Throwable cause) {
        if (proxied != null) {
            proxied.onFailure(cause);
        }
    }
}

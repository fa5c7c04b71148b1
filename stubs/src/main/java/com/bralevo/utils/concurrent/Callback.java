// Stand-in for the shared utils library: asynchronous result callback.
package com.bralevo.utils.concurrent;

public interface Callback<T> {
    void onSuccess(T result);

    void onFailure(Throwable cause);
}

// Stand-in for the messenger API: response callback.
package com.bralevo.ngm.messenger.api;

public interface IMessageCallback<T> {
    void done(T response);
}

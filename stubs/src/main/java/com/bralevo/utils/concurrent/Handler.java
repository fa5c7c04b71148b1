// Stand-in for the shared utils library: event handler.
package com.bralevo.utils.concurrent;

public interface Handler<T> {
    void handle(T event);
}

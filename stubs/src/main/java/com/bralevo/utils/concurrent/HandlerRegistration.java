// Stand-in for the shared utils library: handler registration handle.
package com.bralevo.utils.concurrent;

public interface HandlerRegistration {
    void removeHandler();
}

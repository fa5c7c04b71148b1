// Stand-in for the shared utils library: observable invalidation listener.
package com.bralevo.utils.binding.listeners;

public interface InvalidationListener<T> {
    void invalidated(T observable);
}

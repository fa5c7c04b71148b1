// Stand-in for the shared utils library: observable property base.
package com.bralevo.utils.binding.properties;

import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Property<T> {
    private T currentValue;
    private final List<InvalidationListener<?>> listenerList = new ArrayList<>();
    private final List<Property<T>> boundPeers = new ArrayList<>();

    public Property() {
        this(null);
    }

    public Property(T initial) {
        currentValue = initial;
    }

    public T getValue() {
        return currentValue;
    }

    public void setValue(T v) {
        T old = currentValue;
        if (Objects.equals(old, v)) {
            return;
        }
        currentValue = v;
        fireChange(old, v);
        for (Property<T> peer : new ArrayList<>(boundPeers)) {
            peer.setValue(v);
        }
    }

    protected void fireChange(T oldValue, T newValue) {
        invalidate();
    }

    @SuppressWarnings("unchecked")
    protected void invalidate() {
        for (InvalidationListener<?> l : new ArrayList<>(listenerList)) {
            ((InvalidationListener<Object>) l).invalidated(this);
        }
    }

    public void addListener(InvalidationListener<?> listener) {
        listenerList.add(listener);
    }


    public void bindBidirectional(Property<T> other) {
        setValue(other.getValue());
        if (!boundPeers.contains(other)) {
            boundPeers.add(other);
        }
        if (!other.boundPeers.contains(this)) {
            other.boundPeers.add(this);
        }
    }

    public void unbindBidirectional(Property<T> other) {
        boundPeers.remove(other);
        other.boundPeers.remove(this);
    }
}

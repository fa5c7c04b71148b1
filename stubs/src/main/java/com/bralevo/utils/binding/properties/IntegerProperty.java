// Stand-in for the shared utils library: observable integer property.
package com.bralevo.utils.binding.properties;

public class IntegerProperty extends Property<Number> {
    public IntegerProperty(int initial) {
        super(initial);
    }

    @Override
    public Integer getValue() {
        Number n = super.getValue();
        return n == null ? null : n.intValue();
    }
}

// Stand-in for the shared utils library: observable boolean property.
package com.bralevo.utils.binding.properties;

public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty() {
        super(Boolean.FALSE);
    }

    public BooleanProperty(boolean initial) {
        super(initial);
    }
}

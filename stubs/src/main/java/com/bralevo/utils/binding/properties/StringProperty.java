// Stand-in for the shared utils library: observable string property.
package com.bralevo.utils.binding.properties;

public class StringProperty extends Property<String> {
    public StringProperty() {
        super(null);
    }

    public StringProperty(String initial) {
        super(initial);
    }
}

// Stand-in for the UI engine's text style, kept as its config text.
package com.bralevo.ngm.uicore.resources;

public class TextFormat {

    private final String description;

    public TextFormat(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}

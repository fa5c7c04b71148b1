// Stand-in for the UI engine's paint context: it records what is drawn instead of drawing.
package com.bralevo.ngm.uicore.graphic;

import java.util.ArrayList;
import java.util.List;

public class G2D {

    private final List<String> drawn = new ArrayList<>();

    public void drawImage(List<String> image, float x, float y, float w, float h) {
        drawn.addAll(image);
    }

    public List<String> getDrawn() {
        return drawn;
    }
}

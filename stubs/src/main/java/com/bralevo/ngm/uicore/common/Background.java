// Stand-in for the UI engine's widget background: a list of fill patterns.
package com.bralevo.ngm.uicore.common;

import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Background {

    private final List<FillPattern> patterns = new ArrayList<>();

    public Background() {
    }

    public Background(Slice slice) {
        patterns.add(new TextureFill(slice));
    }

    public boolean isEmpty() {
        return patterns.isEmpty();
    }

    public List<FillPattern> patterns() {
        return patterns;
    }

    public void setPatterns(FillPattern... newPatterns) {
        patterns.clear();
        patterns.addAll(Arrays.asList(newPatterns));
    }
}

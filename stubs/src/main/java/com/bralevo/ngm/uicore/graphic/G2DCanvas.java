// Stand-in for the UI engine's offscreen canvas: the image is the list of slices drawn on it.
package com.bralevo.ngm.uicore.graphic;

import com.bralevo.ngm.uicore.resources.Slice;

import java.util.ArrayList;
import java.util.List;

public class G2DCanvas {

    public static class Cache {
        private final int w;
        private final int h;
        private final List<String> image = new ArrayList<>();

        public Cache(int w, int h) {
            this.w = w;
            this.h = h;
        }

        public void drawSlice(Slice slice, float x, float y, float w, float h) {
            image.add(slice.getName());
        }

        public float width() {
            return w;
        }

        public float height() {
            return h;
        }

        public List<String> getImage() {
            return image;
        }
    }
}

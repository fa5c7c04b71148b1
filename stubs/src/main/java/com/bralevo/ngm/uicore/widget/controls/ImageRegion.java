// Stand-in for the UI engine's image widget: it keeps the slice it shows.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.google.gson.JsonObject;

public class ImageRegion extends Region {

    private Slice slice;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("slice")) {
            setSlice(Resources.slice(cfg.getString("slice")), true);
        }
    }

    public void setSlice(Slice slice, boolean fit) {
        this.slice = slice;
    }

    public Slice getSlice() {
        return slice;
    }

    @Override
    protected void describe(JsonObject o) {
        super.describe(o);
        o.addProperty("slice", slice == null ? null : slice.getName());
    }
}

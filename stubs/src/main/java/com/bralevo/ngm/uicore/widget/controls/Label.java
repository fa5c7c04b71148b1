// Stand-in for the UI engine's text label.
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.Widget;
import com.google.gson.JsonObject;

public class Label extends Widget {

    private String text;
    private TextFormat textFormat;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        text = cfg.getString("text", text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextFormat(TextFormat textFormat) {
        this.textFormat = textFormat;
    }

    @Override
    protected void describe(JsonObject o) {
        super.describe(o);
        if (text != null) {
            o.addProperty("text", text);
        }
    }
}

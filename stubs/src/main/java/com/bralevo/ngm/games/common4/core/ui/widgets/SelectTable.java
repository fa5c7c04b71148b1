// Stand-in for the game core's selectable table: one toggle row ("row.<i>") per data row, with
// a label per cell; clicking a row selects it. Row 0 starts selected.
package com.bralevo.ngm.games.common4.core.ui.widgets;

import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.controls.ToggleButton;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SelectTable extends Panel {

    private static final float ROW_HEIGHT = 40;

    private final List<ToggleButton> rows = new ArrayList<>();
    private ScrollBar scrollBar;
    private int selectedIndex;

    public void setData(List<List<String>> data) {
        rows.forEach(ToggleButton::removeFromParent);
        rows.clear();
        for (int i = 0; i < data.size(); i++) {
            JsonObject cfg = new JsonObject();
            cfg.addProperty("id", "row." + i);
            cfg.add("bounds", Widgets.bounds(0, i * ROW_HEIGHT, width(), ROW_HEIGHT));
            JsonArray cells = new JsonArray();
            List<String> row = data.get(i);
            for (int c = 0; c < row.size(); c++) {
                JsonObject cell = new JsonObject();
                cell.addProperty("type", "label");
                cell.addProperty("id", "cell." + c);
                cell.addProperty("text", row.get(c));
                cell.add("bounds", Widgets.bounds(c * width() / row.size(), 0, width() / row.size(), ROW_HEIGHT));
                cells.add(cell);
            }
            cfg.add("children", cells);
            ToggleButton rowWidget = (ToggleButton) Widgets.create("toggle");
            addChild(rowWidget);
            rowWidget.setup(Widgets.config(cfg));
            final int index = i;
            rowWidget.addEventHandler(ClickEvent.class, e -> select(index));
            rows.add(rowWidget);
        }
        select(0);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setSelected(i == index);
        }
    }

    public void setScrollBar(ScrollBar bar) {
        scrollBar = bar;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}

// Stand-in for the game core's limits with a choice: a list to pick from and the picked entry.
package com.bralevo.ngm.games.common4.core.model.user;

import java.util.Comparator;
import java.util.List;

public class SelectableGameLimits<T> extends GameLimits {

    protected List<T> list;
    protected Object selected;
    protected Comparator<T> comparator;

    public SelectableGameLimits(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public boolean isSelected() {
        return selected != null;
    }

    public List<T> getList() {
        return list;
    }

    public void setSelectedIndex(int index) {
        selected = list.get(index);
    }
}

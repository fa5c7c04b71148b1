/*
 * Holds the game-mode stack of a table game and hands back the same instance from getModeStack, so
 * callers push and pop on the shared stack.
 */
package com.bralevo.ngm.games.common4.table.model.state;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Stack;

public class TableGameState implements IModeGameState {

    // Iterates the stack from top to bottom
    protected Stack<GameMode> modeStack = new Stack<GameMode>() {
        @Override
        public Iterator<GameMode> iterator() {
            return new Iterator<GameMode>() {
                // Starting the list iterator at size() makes the first previous() return the top
                // element; remove() deletes the element last returned. Only iterator() is
                // reversed: get(i) and listIterator() still index from the bottom.
                private ListIterator<GameMode> iter = modeStack.listIterator(modeStack.size());

                public boolean hasNext() {
                    return iter.hasPrevious();
                }

                public GameMode next() {
                    return iter.previous();
                }

                public void remove() {
                    iter.remove();
                }
            };
        }
    };

    @Override
    public Stack<? extends GameMode> getModeStack() {
        return modeStack;
    }
}

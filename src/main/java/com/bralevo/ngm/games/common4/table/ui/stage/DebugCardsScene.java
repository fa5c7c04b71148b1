/*
 * Runs an overlay where cards are picked by clicking. Card clicks add to an ordered list, suit
 * buttons change the suit of every card button, and clear and undo edit the list; each change
 * rewrites the text field. OK hands a copy of the list to the result handler and then, like
 * cancel, empties the list and removes the overlay. The click registrations are kept so that
 * destroy can detach them all.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import com.bralevo.ngm.games.common4.table.ui.view.DebugCardsView;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.DebugCard;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class DebugCardsScene extends Scene<DebugCardsView> {

    /**
     * Filled by configureView and emptied in destroy.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();
    protected List<Card> cards = new ArrayList<>();

    /**
     * Gets the chosen cards on OK; when it is null, OK only closes the overlay.
     */
    protected Handler<List<Card>> resultHandler;

    @Override
    public void init() {
        super.init();
        // block clicking all positioned where no view components
        view().root().setPropagative(false);

        // configure buttons
        configureView();
    }

    protected void configureView() {
        // listeners
        for (final DebugCard suit : view().suitSwitch()) {
            hRegs.add(suit.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    // Each card button keeps its rank and takes the clicked switch's suit, so
                    // later card clicks add cards of that suit.
                    for (DebugCard card: view().cards()) {
                        card.setCard(new Card(card.getRank(), suit.getCard().getSuit()));
                    }
                }
            }));
        }

        for (final DebugCard card : view().cards()) {
            hRegs.add(card.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    addCard(card.getCard());
                }
            }));
        }

        hRegs.add(view().btnClear().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                clear();
            }
        }));

        hRegs.add(view().btnUndo().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                undo();
            }
        }));

        hRegs.add(view().btnOk().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                ok();
            }
        }));

        hRegs.add(view().btnCancel().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                cancel();
            }
        }));
    }

    public void addCard(Card card) {
        this.cards.add(card);
        update();
    }

    public void clear() {
        this.cards.clear();
        update();
    }

    /**
     * Removes only the most recently added card; on an empty list nothing changes and the field is
     * not rewritten.
     */
    public void undo() {
        if (!this.cards.isEmpty()) {
            this.cards.remove(this.cards.size() - 1);
            update();
        }
    }

    public void ok() {
        if (resultHandler != null)
            resultHandler.handle(new ArrayList<Card>(cards));
        cancel();
    }

    public void cancel() {
        clear();
        Stage.removeOverlay(this);
    }

    /**
     * Each card becomes its rank label followed by its suit sign, joined by commas with no spaces;
     * two cards give two such pairs with one comma between them, and an empty list gives an empty
     * field.
     */
    protected void update() {
        StringBuffer sb = new StringBuffer();
        for (Card card : cards) {
            if (sb.length() > 0)
                sb.append(",");
            sb.append(card.getRank().getLabel()).append(card.getSuit().getSign());
        }

        view().textField().setText(sb.toString());
    }

    public void setResultHandler(Handler<List<Card>> resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void destroy() {
        // Detaches every click handler, then empties the list so that a second destroy has nothing
        // left to remove.
        super.destroy();
        for (HandlerRegistration reg: hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();
    }

}

/*
 * Runs a red-or-black round on the table scene. The engine holds the two bet areas, red first, and
 * dealing draws one card, pays twice the bet of the area matching its colour, clears the bets and
 * ends the round. Cheat cards from the debug tools are appended to the generator's queue, so the
 * next deals draw them first.
 */
package example.redblack;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.ui.stage.TableMainScene;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.utils.CardsGenerator;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Callback;

import java.util.Arrays;
import java.util.List;

/**
 * One card is dealt: a bet on its colour pays twice the bet.
 */
public class RedBlackScene extends TableMainScene<RedBlackView> {

    @Override
    protected TableEngine createEngine() {
        return new TableEngine(Arrays.asList(view().red(), view().black()));
    }

    @Override
    protected void configureView() {
        super.configureView();
        view().doubleButton().addEventHandler(ActionEvent.class, event -> doubleBets(false));
        view().paytableButton().addEventHandler(ActionEvent.class, event -> showPayTable());
    }

    @Override
    protected void startDealing(Callback<Object> callback) {
        callback.onSuccess(null);
        Card card = CardsGenerator.next();
        view().card().setCard(card);
        view().card().setOpen(true);
        // Only the area of the card's colour pays: a red card with 1000 on red and 500 on black
        // gives 2 * 1000 = 2000, and a black card with nothing on black gives 0.
        int win = 2 * (card.getSuit().isRed() ? view().red() : view().black()).getBet();
        GameContext.user().getBalance().add(win);
        Events.fire(new UpdateBalanceEvent());
        for (BetArea bet : getEngine().getBets()) {
            bet.clearBet();
        }
        endRound();
        // With no matching bet the win is 0 and the round ends without the win panel.
        if (win > 0) {
            winPanel.setTotalWin(win);
            winPanel.show(null);
        }
    }

    @Override
    protected void processCardsCheat(List<Card> result) {
        CardsGenerator.getCheatCards().addAll(result);
    }
}

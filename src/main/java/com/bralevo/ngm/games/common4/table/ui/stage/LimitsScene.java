/*
 * Shows a selectable table of betting limits and lets the player pick one or leave. init turns
 * each entry of the context's selectable limits into a row of formatted strings and wires the OK
 * and cancel buttons. A general entry gives two columns, min and max; a roulette entry gives four
 * min/max pairs, one per bet group. OK stores the chosen row index back into the same limits
 * object and fires a switch to demo mode, while cancel redirects to the lobby. Both play the
 * button sound and hide the container first.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.ui.view.LimitsView;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class LimitsScene extends Scene<LimitsView> {

    @Override
    public void init() {
        List<List<String>> limits = new ArrayList<>();
        // Rows keep this list's order, so in ok the table's selected index maps straight back to
        // an entry here.
        List<?> limitsList = ((SelectableGameLimits) GameContext.limits()).getList();
        for (Object limitsEntry : limitsList) {
            limits.add(getLimitsArray(limitsEntry));
        }
        view().limitsTable().setData(limits);
        view().limitsTable().setScrollBar(view().limitsScroll());

        view().btnOk().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                ok();
            }
        });
        view().btnCancel().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                cancel();
            }
        });
    }

    public void onShow() {
        GameContext.cp().sendSetUiElementsStateRequest(true, false);
    }

    protected void ok() {
        TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
        view().container().setVisible(false);
        ( (SelectableGameLimits) GameContext.limits() ).setSelectedIndex(view().limitsTable().getSelectedIndex());
        Events.fire( new SwitchGameModeEvent(GameMode.DEMO) );
    }

    protected void cancel() {
        TableSound.ButtonSound.play(Sound.IF_POOL_INACTIVE);
        view().container().setVisible(false);
        // return to lobby
        GameContext.cp().redirect("lobby");
    }

    /**
     * An entry of any other type yields an empty row.
     */
    protected List<String> getLimitsArray(Object data) {
        List<String> arr = new ArrayList<>();
        if (data instanceof GameLimitsInfo) {
            GameLimitsInfo limits = (GameLimitsInfo) data;
            // Amounts are converted with longValue before formatting, so any fraction is dropped.
            arr.add(GameContext.formatAmount(limits.getMinBet().longValue()));
            arr.add(GameContext.formatAmount(limits.getMaxBet().longValue()));
        } else if (data instanceof RouletteLimits) {
            RouletteLimits limits = (RouletteLimits) data;
            // Columns are, in order, straight, fifty-fifty, column and dozen, and table, each
            // shown as min/max.
            arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.STRAIGHT_LIMIT)));
            arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.FIFTY_FIFTY_LIMIT)));
            arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.COLUMN_AND_DOZEN_LIMIT)));
            arr.add(getLimitsString(limits.getLimits().get(RouletteLimitTypesEnum.TABLE_LIMIT)));
        }
        return arr;
    }

    protected String getLimitsString(LimitsData data) {
        // Joins the formatted min and max with a slash; for min 1 and max 100 the result is
        // formatAmount(1), then "/", then formatAmount(100).
        return GameContext.formatAmount(data.getMinBet().longValue())
                .concat("/")
                .concat(GameContext.formatAmount(data.getMaxBet().longValue()));
    }

}

/*
 * Keeps the total and regular bet amounts and shows the total, formatted by GameContext, in the
 * "total_bet" label found in setup.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

public class BottomPanel extends Panel {

	protected Label totalBetLabel;
	/**
	 * Only stored and returned; never displayed.
	 */
	protected int regularBet;
	protected int totalBet;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
        totalBetLabel = lookup("total_bet");
		// setup must run before setTotalBet, because the update dereferences the looked-up label.
		updateTotalBet();
	}

	public void setTotalBet(int sum) {
		totalBet = sum;
		updateTotalBet();
	}

	public int getTotalBet() {
		return totalBet;
	}

    public void setRegularBet(int amount) {
        this.regularBet = amount;
    }

    public int getRegularBet() {
        return regularBet;
    }

	protected void updateTotalBet() {
        totalBetLabel.setText(GameContext.formatAmount(totalBet));
    }
}

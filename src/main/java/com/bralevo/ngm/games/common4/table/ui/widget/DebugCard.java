/*
 * Shows a Card through two child labels. setup finds the labels, reads optional "red-format" and
 * "black-format" text formats and an optional card given as "rank" and "suit" strings, then calls
 * update. setCard replaces the card and refreshes the labels the same way.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.Panel;

/**
 * Panel showing the rank and suit of a card in red or black text format.
 */
public class DebugCard extends Panel {

    protected TextFormat redFormat;
    protected TextFormat blackFormat;
    protected Label rank;
    protected Label suit;
    private Card card;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Lookups run only for labels not already set, so a repeated setup keeps the existing
        // labels.
        if (rank == null) {
            rank = lookup("rank");
        }
        if (suit == null) {
            suit = lookup("suit");
        }
        if (cfg.contains("red-format")) {
            redFormat = JMM.textFormat(cfg.get("red-format"));
        }
        if (cfg.contains("black-format")) {
            blackFormat = JMM.textFormat(cfg.get("black-format"));
        }
        // When only one of rank and suit is configured, the other comes from the current card, or
        // is null if there is no card.
        if (cfg.contains("rank") || cfg.contains("suit")) {
            String rank = cfg.getString("rank"), suit = cfg.getString("suit");
            card = new Card(rank == null ? getRank() : Card.Rank.parse(rank), suit == null ? getSuit() : Card.Suit.parse(suit));
        }
        update();
    }

    public void setCard(Card card) {
        this.card = card;
        update();
    }

    public Card getCard() {
        return card;
    }

    public Card.Rank getRank() {
        return card == null ? null : card.getRank();
    }

    public Card.Suit getSuit() {
        return card == null ? null : card.getSuit();
    }

    protected void update() {
        // The red format is used only for red suits, and the black one also when there is no
        // card. A null rank or suit leaves the old label text.
        TextFormat format;
        if (getSuit() != null && getSuit().isRed()) {
            format = this.redFormat;
        } else {
            format = this.blackFormat;
        }
        if (rank != null) {
            rank.setTextFormat(format);
            if (getRank() != null) {
                rank.setText(getRank().getLabel());
            }
        }
        if (suit != null) {
            suit.setTextFormat(format);
            if (getSuit() != null) {
                suit.setText(getSuit().getSign());
            }
        }
    }

    @Override
    public String toString() {
        // Prints "[null]" when no card is set, otherwise the card's own text.
        return card == null ? "[null]" : card.toString();
    }
}

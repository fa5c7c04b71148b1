/*
 * Shows one playing card as an image region, switching between a shared back slice and a front
 * slice looked up from the card's suit and rank. setCard resolves both slices and calls update(),
 * which puts the front slice on when the card is open and the back slice when it is closed.
 * setOpen and flip change that flag and refresh the image. setup reads opened, rank and suit from
 * the widget configuration.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;

/**
 * {@code Card} image control.
 * Supports open and closed state.
 * Images are changed automatically according to card and its state.
 */
public class ImageCard extends ImageRegion {

    public static final String BACK_SLICE = "card.back";
    public static final String SLICE_PREFIX = "card.";

    protected Slice backSlice;
    protected Slice frontSlice;

    private Card card;
    private boolean opened;

    public ImageCard() {
        backSlice = Resources.slice(BACK_SLICE);
    }

    /**
     * The back slice is loaded lazily by setCard for cards built this way.
     */
    public ImageCard(Card.Rank rank, Card.Suit suit) {
        setCard(new Card(rank, suit));
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        opened = cfg.getBoolean("opened", false);

        // A rank or suit missing from the configuration keeps the card's current one, so the
        // configuration can change just one of them.
        if (cfg.contains("rank") || cfg.contains("suit")) {
            String rank = cfg.getString("rank"),
                   suit = cfg.getString("suit");
            setCard(new Card(rank == null ? getRank() : Card.Rank.parse(rank),
                             suit == null ? getSuit() : Card.Suit.parse(suit)));
        }
    }

    public void setCard(Card card) {
        this.card = card;

        if (backSlice == null) {
            backSlice = Resources.slice(BACK_SLICE);
        }

        // The front slice is named "card." plus the lowercased suit name, a dot and the rank's
        // string form; with either part missing, frontSlice is null.
        if (getRank() == null || getSuit() == null) {
            frontSlice = null;
        } else {
            frontSlice = Resources.slice(SLICE_PREFIX + getSuit().name().toLowerCase()
                                                      + "." + getRank());
        }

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

    public boolean isOpen() {
        return opened;
    }

    public void setOpen(boolean opened) {
        this.opened = opened;
        update();
    }

    public void flip() {
        setOpen(!opened);
    }

    protected void update() {
        setSlice(opened ? frontSlice : backSlice, true);
    }

    @Override
    public String toString() {
        return card == null ? "[null]" : card.toString();
    }

}

/*
 * Deals single cards from shared static state. next() first hands out preset cards in the order
 * they were added. Once none are left, it picks a random rank and suit.
 */
package com.bralevo.ngm.games.common4.table.utils;

import com.bralevo.ngm.games.common4.table.ui.widget.Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardsGenerator {

    private static final Random RANDOM = new Random();

    // Preset cards handed out in order before random ones are generated
    private static List<Card> cheatCards = new ArrayList<Card>();

    public static Card next() {

        Card card;

        if (cheatCards.isEmpty()) {
            // Rank and suit are drawn independently, and no dealt cards are tracked, so the same
            // card can repeat.
            Card.Rank rank = Card.Rank.values()[RANDOM.nextInt(Card.Rank.values().length)];
            Card.Suit suit = Card.Suit.values()[RANDOM.nextInt(Card.Suit.values().length)];

            card = new Card(rank, suit);
        } else {

            // Removing from the front hands out each preset card exactly once, in insertion order.
            card = cheatCards.remove(0);
        }

        return card;
    }


    /**
     * This returns the live list, so callers queue preset cards by adding to it.
     */
    public static List<Card> getCheatCards() {
        return cheatCards;
    }

}

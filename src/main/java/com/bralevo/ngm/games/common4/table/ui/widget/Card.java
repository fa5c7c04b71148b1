package com.bralevo.ngm.games.common4.table.ui.widget;

/** Basic card functionality */
public class Card {

    /** Defines suits for {@link Card} */
    public enum Suit {
        CLUBS("C", "\u2663"),
        HEARTS("H", "\u2665"),
        SPADES("S", "\u2660"),
        DIAMONDS("D", "\u2666");

        private String label;
        private String sign;

        Suit(String label, String sign) {
            this.label = label;
            this.sign = sign;
        }

        /** Returns short string representation */
        public String getLabel() {
            return label;
        }

        /** Returns unicode text representation of cards sign */
        public String getSign() {
            return sign;
        }

        @Override
        public String toString() {
            // Lower-case names are accepted back by parse.
            return name().toLowerCase();
        }

        /** Return enum value by name or label if known.
         * Otherwise <b>null</b> is returned. */
        public static Suit parse(String value) {
            // Matching is case-insensitive on either the name or the label. A null or empty value
            // gives null.
            if (value != null && !value.isEmpty()) {
                value = value.toLowerCase();
                for (Suit suit : values()) {
                    if (value.equals(suit.name().toLowerCase())
                            || value.equals(suit.getLabel().toLowerCase())) {
                        return suit;
                    }
                }
            }
            return null;
        }

        /** Check if this suit is red */
        public boolean isRed() {
            return this == HEARTS || this == DIAMONDS;
        }

        /** Check if this suit is black */
        public boolean isBlack() {
            return !isRed();
        }
    }

    /** Defines ranks for {@link Card} */
    public enum Rank {
        TWO("2"),
        THREE("3"),
        FOUR("4"),
        FIVE("5"),
        SIX("6"),
        SEVEN("7"),
        EIGHT("8"),
        NINE("9"),
        /**
         * TEN is the only label with two characters.
         */
        TEN("10"),
        J("J"),
        Q("Q"),
        K("K"),
        A("A");

        private String label;

        Rank(String label) {
            this.label = label;
        }

        /** Card rank inner label */
        public String getLabel() {
            return label;
        }

        @Override
        public String toString() {
            return label;
        }

        /**
         * Return enum value by name or label if known.
         * Otherwise <b>null</b> is returned.
         */
        public static Rank parse(String value) {
            if (value != null && !value.isEmpty()) {
                // Accepts, for example, "ten", "10", "j" or "J".
                value = value.toLowerCase();
                for (Rank rank : values()) {
                    if (value.equals(rank.name().toLowerCase())
                            || value.equals(rank.getLabel().toLowerCase())) {
                        return rank;
                    }
                }
            }
            return null;
        }
    }

    private Rank rank;
    private Suit suit;

    /**
     * Rank and suit stay null until set is called.
     */
    public Card() {
    }

    /**
     * Create new card with defined rank and suit
     * @param rank card rank
     * @param suit card suit
     */
    public Card(Rank rank, Suit suit) {
        set(rank, suit);
    }

    /**
     * Sets rank and suit
     * @param rank card rank
     * @param suit card suit
     */
    protected void set(Rank rank, Suit suit) {
        this.rank = rank;
        this.suit = suit;
    }

    /**
     * @return card rank
     */
    public Rank getRank() {
        return rank;
    }

    /**
     * @return card suit
     */
    public Suit getSuit() {
        return suit;
    }

    @Override
    public String toString() {
        return "[" + suit + " " + rank + "]";
    }

    /**
     * Creates a Card object from a string.
     * The suit label or sign may be at the start or at the end of the string.
     * @return card object or null if neither suit nor rank is recognized
     */
    public static Card valueOf(String value) {
        // A null or empty input gives null rather than a card with both parts missing.
        if (value == null || value.isEmpty()) {
            return null;
        }
        value = value.toLowerCase();
        Suit suit = null;

        // Suits are tried in declaration order and the first match wins. For each suit, the label
        // prefix, sign prefix, label suffix and sign suffix are checked in that order. "sc"
        // matches CLUBS by suffix and leaves "s" as the rank.
        for (Suit s : Suit.values()) {
            String label = s.getLabel().toLowerCase();
            if (value.startsWith(label)) {
                value = value.substring(label.length());
                suit = s;
                break;
            } else if (value.startsWith(s.getSign())) {
                value = value.substring(s.getSign().length());
                suit = s;
                break;
            } else if (value.endsWith(label)) {
                value = value.substring(0, value.length() - label.length());
                suit = s;
                break;
            } else if (value.endsWith(s.getSign())) {
                value = value.substring(0, value.length() - s.getSign().length());
                suit = s;
                break;
            }
        }

        // An unknown rank gives null here. For example, "sc" yields a clubs card with a null rank.
        Rank rank = Rank.parse(value);
        // A card with only one recognized part is still returned, with the other part null.
        if (rank == null && suit == null) {
            return null;
        }
        return new Card(rank, suit);
    }
}

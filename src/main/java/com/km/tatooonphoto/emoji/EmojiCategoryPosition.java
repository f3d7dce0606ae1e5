/*
 * Holds the picker's emoji as a table of strings, four category rows of ten each, plus a small
 * wrapper that carries one chosen string to listeners. EmojiPicker reads the row count as its
 * category count, each row's length as that category's item count, and a row's first string as its
 * category button.
 */
package com.km.tatooonphoto.emoji;

/**
 * The emoji offered by the picker: smileys, hearts, animals and symbols, one list per category.
 */
public class EmojiCategoryPosition {

    public static final String[][] CATEGORY_EMOJIS = {
            {"\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE09",
                    "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83E\uDD14", "\uD83D\uDE34"},
            {"\u2764", "\uD83D\uDC9B", "\uD83D\uDC9A", "\uD83D\uDC99", "\uD83D\uDC9C",
                    "\uD83D\uDDA4", "\uD83D\uDC94", "\uD83D\uDC95", "\uD83D\uDC96", "\uD83D\uDC98"},
            {"\uD83D\uDC36", "\uD83D\uDC31", "\uD83D\uDC2D", "\uD83D\uDC30", "\uD83E\uDD8A",
                    "\uD83D\uDC3B", "\uD83D\uDC3C", "\uD83D\uDC2F", "\uD83E\uDD81", "\uD83D\uDC38"},
            {"\u2B50", "\uD83D\uDD25", "\u2728", "\uD83C\uDF89", "\uD83D\uDC4D",
                    "\uD83D\uDC4C", "\u270C", "\uD83C\uDF38", "\uD83C\uDF08", "\u2600"},
    };

    public static class EmojiItem {
        private final String emoji;

        public EmojiItem(String emoji) {
            this.emoji = emoji;
        }

        public String getEmoji() {
            return emoji;
        }
    }
}

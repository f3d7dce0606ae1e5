/*
 * Holds the listener EmojiPicker calls with each tapped emoji, wrapped as an EmojiItem.
 */
package com.km.tatooonphoto.emoji;

public class EmojiPickCallbacks {

    public interface OnEmojiSelectedListener {
        void onEmojiSelected(EmojiCategoryPosition.EmojiItem emojiItem);
    }
}

package com.km.tatooonphoto.emoji;

import android.content.res.Resources;

import com.km.tatooonphoto.sticker.StickerText;

/**
 * A sticker showing one emoji. It may be turned; it is never mirrored.
 */
public class EmojiSticker extends StickerText {

    private boolean flippable;

    public EmojiSticker(String emoji, Resources res) {
        super(emoji, res);
    }

    /**
     * Renders the new emoji at the same text size, keeping the centre, scale and angle.
     */
    public void setEmoji(String emoji) {
        setText(emoji);
    }

    public void setFlippable(boolean flippable) {
        this.flippable = flippable;
    }
}

package com.km.tatooonphoto.touch;

import android.graphics.Bitmap;

/**
 * A layer of a sticker view: its place in the stack and a small thumbnail of it.
 */
public class LayerInfo {
    private int index;
    private Bitmap thumbnail;

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Kept as given, not copied.
     */
    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}

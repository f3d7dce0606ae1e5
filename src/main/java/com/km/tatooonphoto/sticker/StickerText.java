/*
 * Renders the text to a black bitmap at construction and on setText, and lets BitmapSticker place
 * and draw that bitmap.
 */
package com.km.tatooonphoto.sticker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A sticker of a line of text, drawn from a bitmap of that text so it moves, scales, turns and
 * deletes like any BitmapSticker.
 */
public class StickerText extends BitmapSticker {

    private final float textSize;

    public StickerText(String text, Resources res) {
        this(text, res, 64 * res.getDisplayMetrics().density);
    }

    private StickerText(String text, Resources res, float textSize) {
        super(render(text, textSize), res);
        this.textSize = textSize;
    }

    public void setText(String text) {
        // Only the bitmap is swapped; centre, scale and angle stay, so a longer text draws wider
        // at the same scale.
        setBitmap(render(text, textSize));
    }

    private static Bitmap render(String text, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // At least one pixel each way, since Bitmap.createBitmap rejects a zero size, which an
        // empty string would give.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline is placed at -ascent so glyph tops reach the first row and descenders fit
        // within the height.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}

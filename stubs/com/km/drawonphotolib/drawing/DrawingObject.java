// Stand-in for the drawing library's DrawingObject: a brush.Brush for TattooView that draws its
// stroke with a shared brush.* effect (or plain when it has none, or its own draw override).
package com.km.drawonphotolib.drawing;

import android.graphics.Canvas;

import com.km.drawonphotolib.brush.Brush;

public class DrawingObject extends Brush {

    private final Brush effect;

    protected DrawingObject(Brush effect, int style) {
        super(style);
        this.effect = effect;
    }

    public void setBrushSize(float size) { setSize(size); }

    public int getBrushSize() { return getSize(); }

    public void setHardness(float hardness) { this.hardness = hardness; }

    public float getHardness() { return hardness; }

    public int getBrushStyle() { return getStyle(); }

    @Override
    public void draw(Canvas canvas) {
        if (effect == null) {
            super.draw(canvas);
        } else {
            drawWith(effect, canvas);
        }
    }
}

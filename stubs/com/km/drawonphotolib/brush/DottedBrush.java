// Stand-in for the drawing library's DottedBrush: round dots of the brush size every spacing px.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class DottedBrush extends Brush {

    public DottedBrush() {
        super(BrushStyle.DOTTED);
    }

    @Override
    public void draw(Canvas canvas) {
        fill();
        stampAlong(canvas, getSpacing());
    }

    @Override
    protected void stamp(Canvas canvas, float x, float y) {
        canvas.drawCircle(x, y, getSize() / 2f, paint);
    }
}

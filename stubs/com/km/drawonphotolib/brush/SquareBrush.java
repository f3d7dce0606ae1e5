// Stand-in for the drawing library's SquareBrush: filled squares of the brush size stamped every spacing px.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class SquareBrush extends Brush {

    public SquareBrush() {
        super(BrushStyle.SQUARE);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = getSize() / 2f;
        shape.reset();
        shape.addRect(-r, -r, r, r, Path.Direction.CW);
        fill();
        stampAlong(canvas, getSpacing());
    }
}

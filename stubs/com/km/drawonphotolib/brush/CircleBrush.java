// Stand-in for the drawing library's CircleBrush: rings of the brush size stamped every spacing px.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class CircleBrush extends Brush {

    public CircleBrush() {
        super(BrushStyle.CIRCLE);
    }

    @Override
    public void draw(Canvas canvas) {
        shape.reset();
        shape.addCircle(0f, 0f, getSize() / 2f, Path.Direction.CW);
        stroke(0.15f, 255);
        stampAlong(canvas, getSpacing());
    }
}

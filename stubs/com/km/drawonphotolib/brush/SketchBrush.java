// Stand-in for the drawing library's SketchBrush: a few thin, offset pencil strokes.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class SketchBrush extends Brush {

    public SketchBrush() {
        super(BrushStyle.SKETCH);
    }

    @Override
    public void draw(Canvas canvas) {
        stroke(0.2f, 170);
        float step = getSize() / 4f;
        for (int i = -1; i <= 1; i++) {
            canvas.save();
            canvas.translate(i * step, -i * step / 2f);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}

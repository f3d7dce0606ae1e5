// Stand-in for the drawing library's HighlighterBrush: a wide flat stroke whose paint alpha is the opacity.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class HighlighterBrush extends Brush {

    public HighlighterBrush() {
        super(BrushStyle.HIGHLIGHTER);
    }

    @Override
    public void draw(Canvas canvas) {
        stroke(2f, getOpacity()).setStrokeCap(Paint.Cap.SQUARE);
        canvas.drawPath(path, paint);
    }
}

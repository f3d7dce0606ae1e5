// Stand-in for the drawing library's CrayonBrush: two jagged, waxy passes (DiscretePathEffect).
package com.km.drawonphotolib.drawing;

import android.graphics.Canvas;
import android.graphics.DiscretePathEffect;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class CrayonBrush extends DrawingObject {

    public CrayonBrush() {
        super(null, BrushStyle.CRAYON);
    }

    @Override
    public void draw(Canvas canvas) {
        float s = getSize();
        stroke(0.8f, 190).setPathEffect(new DiscretePathEffect(2f, Math.max(1f, s / 3f)));
        canvas.drawPath(path, paint);
        stroke(0.5f, 150).setPathEffect(new DiscretePathEffect(4f, Math.max(1f, s / 5f)));
        canvas.drawPath(path, paint);
    }
}

// Stand-in for the drawing library's StarBrush: five-point stars of the brush size stamped every spacing px.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class StarBrush extends Brush {

    public StarBrush() {
        super(BrushStyle.STAR);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = getSize() / 2f;
        shape.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float k = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (k * Math.cos(angle));
            float y = (float) (k * Math.sin(angle));
            if (i == 0) {
                shape.moveTo(x, y);
            } else {
                shape.lineTo(x, y);
            }
        }
        shape.close();
        fill();
        stampAlong(canvas, getSpacing());
    }
}

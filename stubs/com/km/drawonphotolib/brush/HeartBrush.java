// Stand-in for the drawing library's HeartBrush: hearts of the brush size stamped every spacing px.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class HeartBrush extends Brush {

    public HeartBrush() {
        super(BrushStyle.HEART);
    }

    @Override
    public void draw(Canvas canvas) {
        float r = getSize() / 2f;
        shape.reset();
        shape.moveTo(0f, r);
        shape.cubicTo(-r * 1.6f, -r * 0.2f, -r * 0.6f, -r * 1.3f, 0f, -r * 0.4f);
        shape.cubicTo(r * 0.6f, -r * 1.3f, r * 1.6f, -r * 0.2f, 0f, r);
        shape.close();
        fill();
        stampAlong(canvas, getSpacing());
    }
}

// Stand-in for the drawing library's ShadowBrush: a solid stroke with a drop shadow (setShadowLayer).
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class ShadowBrush extends Brush {

    public ShadowBrush() {
        super(BrushStyle.SHADOW);
    }

    @Override
    public void draw(Canvas canvas) {
        float s = getSize();
        stroke(1f, 255).setShadowLayer(s / 2f + 1f, s / 3f, s / 3f, 0x99000000);
        canvas.drawPath(path, paint);
    }
}

// Stand-in for the drawing library's DashedBrush: a stroke cut into dashes by DashPathEffect.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class DashedBrush extends Brush {

    public DashedBrush() {
        super(BrushStyle.DASHED);
    }

    @Override
    public void draw(Canvas canvas) {
        stroke(1f, 255).setStrokeCap(Paint.Cap.BUTT);
        paint.setPathEffect(new DashPathEffect(new float[] {getSize() * 2f, getSize() * 1.5f}, 0f));
        canvas.drawPath(path, paint);
    }
}

// Stand-in for the drawing library's RibbonBrush: a wide flat band, butt cap, slightly see-through.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class RibbonBrush extends Brush {

    public RibbonBrush() {
        super(BrushStyle.RIBBON);
    }

    @Override
    public void draw(Canvas canvas) {
        stroke(1.5f, 200).setStrokeCap(Paint.Cap.BUTT);
        canvas.drawPath(path, paint);
    }
}

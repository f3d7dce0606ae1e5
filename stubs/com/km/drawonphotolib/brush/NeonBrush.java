// Stand-in for the drawing library's NeonBrush: an outer glow with a thin light core.
package com.km.drawonphotolib.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class NeonBrush extends Brush {

    public NeonBrush() {
        super(BrushStyle.NEON);
    }

    @Override
    public void draw(Canvas canvas) {
        stroke(0.4f, 255).setMaskFilter(new BlurMaskFilter(Math.max(1f, getSize() * 0.6f),
                BlurMaskFilter.Blur.OUTER));
        canvas.drawPath(path, paint);
        int c = getColor();
        stroke(0.4f, 255).setColor(Color.argb(paint.getAlpha(), (Color.red(c) + 510) / 3,
                (Color.green(c) + 510) / 3, (Color.blue(c) + 510) / 3));
        canvas.drawPath(path, paint);
    }
}

// Stand-in for the drawing library's GlowBrush: a solid stroke with a soft halo (BlurMaskFilter SOLID).
package com.km.drawonphotolib.drawing;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class GlowBrush extends DrawingObject {

    public GlowBrush() {
        super(null, BrushStyle.GLOW);
    }

    @Override
    public void draw(Canvas canvas) {
        stroke(1f, 255).setMaskFilter(new BlurMaskFilter(getSize(), BlurMaskFilter.Blur.SOLID));
        canvas.drawPath(path, paint);
    }
}

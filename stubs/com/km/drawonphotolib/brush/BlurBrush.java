// Stand-in for the drawing library's BlurBrush: a soft stroke through BlurMaskFilter NORMAL; harder = smaller radius.
package com.km.drawonphotolib.brush;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class BlurBrush extends Brush {

    public BlurBrush() {
        super(BrushStyle.BLUR);
    }

    @Override
    public void draw(Canvas canvas) {
        float soft = 1f - Math.max(0f, Math.min(1f, hardness));
        stroke(1f, 255).setMaskFilter(new BlurMaskFilter(1f + getSize() * soft / 2f,
                BlurMaskFilter.Blur.NORMAL));
        canvas.drawPath(path, paint);
    }
}

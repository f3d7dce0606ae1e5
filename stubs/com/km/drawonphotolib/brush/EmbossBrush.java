// Stand-in for the drawing library's EmbossBrush: a raised stroke through EmbossMaskFilter.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class EmbossBrush extends Brush {

    public EmbossBrush() {
        super(BrushStyle.EMBOSS);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void draw(Canvas canvas) {
        stroke(1f, 255).setMaskFilter(new EmbossMaskFilter(new float[] {1f, 1f, 1f}, 0.4f, 8f,
                Math.max(1f, getSize() / 4f)));
        canvas.drawPath(path, paint);
    }
}

// Stand-in for the drawing library's ChalkBrush: a rough, broken stroke (dash + discrete path effects).
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.ComposePathEffect;
import android.graphics.DashPathEffect;
import android.graphics.DiscretePathEffect;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class ChalkBrush extends Brush {

    /** The view size is accepted for the library signature; the chalk look does not need it. */
    public ChalkBrush(int width, int height) {
        super(BrushStyle.CHALK);
    }

    @Override
    public void draw(Canvas canvas) {
        float s = getSize();
        stroke(1f, 210).setPathEffect(new ComposePathEffect(
                new DashPathEffect(new float[] {s / 2f + 2f, s / 5f + 1f}, 0f),
                new DiscretePathEffect(3f, Math.max(1f, s / 4f))));
        canvas.drawPath(path, paint);
    }
}

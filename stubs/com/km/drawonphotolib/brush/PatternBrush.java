// Stand-in for the drawing library's PatternBrush: a small four-petal flower stamped every spacing px.
package com.km.drawonphotolib.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class PatternBrush extends Brush {

    /** Kept for the library signature; the pattern itself is drawn in code. */
    private final Context context;

    public PatternBrush(Context context) {
        super(BrushStyle.PATTERN);
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        float r = getSize() / 2f;
        shape.reset();
        shape.addCircle(r / 2f, 0f, r * 0.45f, Path.Direction.CW);
        shape.addCircle(-r / 2f, 0f, r * 0.45f, Path.Direction.CW);
        shape.addCircle(0f, r / 2f, r * 0.45f, Path.Direction.CW);
        shape.addCircle(0f, -r / 2f, r * 0.45f, Path.Direction.CW);
        fill();
        stampAlong(canvas, getSpacing());
    }
}

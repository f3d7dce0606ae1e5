// Stand-in for the drawing library's FurBrush: short seeded hair lines sprouting along the path.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import java.util.Random;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class FurBrush extends Brush {

    private Random random;

    public FurBrush() {
        super(BrushStyle.FUR);
    }

    @Override
    public void draw(Canvas canvas) {
        random = new Random(17);
        stroke(0.1f, 200);
        stampAlong(canvas, getSize() / 3f);
    }

    @Override
    protected void stamp(Canvas canvas, float x, float y) {
        for (int i = 0; i < 3; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            float len = getSize() * (0.5f + random.nextFloat() / 2f);
            canvas.drawLine(x, y, x + (float) (len * Math.cos(angle)), y + (float) (len * Math.sin(angle)), paint);
        }
    }
}

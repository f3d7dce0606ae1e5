// Stand-in for the drawing library's SprayBrush: seeded random dots around the path, kept inside the view.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import java.util.Random;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class SprayBrush extends Brush {

    private final int width;
    private final int height;
    private Random random;

    public SprayBrush(int width, int height) {
        super(BrushStyle.SPRAY);
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        random = new Random(31);
        fill();
        stampAlong(canvas, getSize() / 4f);
    }

    @Override
    protected void stamp(Canvas canvas, float x, float y) {
        for (int i = 0; i < 10; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            double dist = Math.sqrt(random.nextDouble()) * getSize();
            float px = x + (float) (dist * Math.cos(angle));
            float py = y + (float) (dist * Math.sin(angle));
            if (width <= 0 || height <= 0 || (px >= 0 && py >= 0 && px < width && py < height)) {
                canvas.drawCircle(px, py, Math.max(1f, getSize() / 12f), paint);
            }
        }
    }
}

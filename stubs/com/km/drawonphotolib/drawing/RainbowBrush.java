// Stand-in for the drawing library's RainbowBrush: a stroke shaded through the rainbow across the
// view.
package com.km.drawonphotolib.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class RainbowBrush extends DrawingObject {

    private static final int[] COLORS = {Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN,
        Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final int width;
    private final int height;

    public RainbowBrush(int width, int height) {
        super(null, BrushStyle.RAINBOW);
        this.width = Math.max(width, 200);
        this.height = Math.max(height, 200);
    }

    @Override
    public void draw(Canvas canvas) {
        stroke(1f, 255).setShader(new LinearGradient(0f, 0f, width, height, COLORS, null,
                Shader.TileMode.REPEAT));
        canvas.drawPath(path, paint);
    }
}

// Stand-in for the drawing library's GradientBrush: a stroke shaded from the colour to its inverse
// across the view.
package com.km.drawonphotolib.drawing;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class GradientBrush extends DrawingObject {

    private final int width;
    private final int height;

    public GradientBrush(int width, int height) {
        super(null, BrushStyle.GRADIENT);
        this.width = Math.max(width, 200);
        this.height = Math.max(height, 200);
    }

    @Override
    public void draw(Canvas canvas) {
        int c = getColor();
        stroke(1f, 255).setShader(new LinearGradient(0f, 0f, width, height, c, c ^ 0x00FFFFFF,
                Shader.TileMode.MIRROR));
        canvas.drawPath(path, paint);
    }
}

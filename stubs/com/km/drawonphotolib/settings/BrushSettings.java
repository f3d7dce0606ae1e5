// Stand-in for the drawing library's BrushSettings: the last brush choice, read by BrushStylePanel.
package com.km.drawonphotolib.settings;

import android.graphics.Color;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class BrushSettings {

    private int style = BrushStyle.PLAIN;
    private int color = Color.BLACK;
    private int size = 15;
    private int alpha = 255;
    private int opacity = 255;

    public BrushSettings() {
    }

    public void setStyle(int style) { this.style = style; }

    public int getStyle() { return style; }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setSize(int size) { this.size = size; }

    public int getSize() { return size; }

    public void setAlpha(int alpha) { this.alpha = alpha; }

    public int getAlpha() { return alpha; }

    public void setOpacity(int opacity) { this.opacity = opacity; }

    public int getOpacity() { return opacity; }
}

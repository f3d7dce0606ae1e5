// Stand-in for the drawing library's BrushStyle: the int ids of every brush style.
package com.km.drawonphotolib.brushstyles;

public final class BrushStyle {

    // Styles of the brush.* brushes; BrushStylePanel lists them in this order (0..17).
    public static final int PLAIN = 0, NEON = 1, EMBOSS = 2, BLUR = 3, SPRAY = 4, CHALK = 5,
            HIGHLIGHTER = 6, DASHED = 7, DOTTED = 8, SHADOW = 9, SKETCH = 10, RIBBON = 11, FUR = 12,
            CIRCLE = 13, SQUARE = 14, STAR = 15, HEART = 16, PATTERN = 17;

    // Styles only the drawing.* brushes use.
    public static final int PEN = 18, MARKER = 19, PENCIL = 20, GRADIENT = 21, RAINBOW = 22,
            GLOW = 23, CRAYON = 24, STAMP = 25;

    public static final int DEFAULT_STYLE = PLAIN;

    private BrushStyle() {
    }
}

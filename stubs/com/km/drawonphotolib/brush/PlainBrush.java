// Stand-in for the drawing library's PlainBrush: a solid round stroke.
package com.km.drawonphotolib.brush;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class PlainBrush extends Brush {

    public PlainBrush() {
        super(BrushStyle.PLAIN);
    }
}

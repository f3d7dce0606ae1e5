// Stand-in for the drawing library's PenBrush: a solid round stroke.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class PenBrush extends DrawingObject {

    public PenBrush() {
        super(null, BrushStyle.PEN);
    }
}

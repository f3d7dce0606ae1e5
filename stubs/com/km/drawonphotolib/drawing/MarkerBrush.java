// Stand-in for the drawing library's MarkerBrush: the ribbon's wide flat, slightly see-through stroke.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class MarkerBrush extends DrawingObject {

    public MarkerBrush() {
        super(new com.km.drawonphotolib.brush.RibbonBrush(), BrushStyle.MARKER);
    }
}

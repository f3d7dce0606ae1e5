// Stand-in for the drawing library's DashedBrush: the dashed brush.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class DashedBrush extends DrawingObject {

    public DashedBrush() {
        super(new com.km.drawonphotolib.brush.DashedBrush(), BrushStyle.DASHED);
    }
}

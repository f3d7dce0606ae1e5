// Stand-in for the drawing library's CircleBrush: the circle brush's stamped rings.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class CircleBrush extends DrawingObject {

    public CircleBrush() {
        super(new com.km.drawonphotolib.brush.CircleBrush(), BrushStyle.CIRCLE);
    }
}

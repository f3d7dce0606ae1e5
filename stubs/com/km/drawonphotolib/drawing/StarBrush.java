// Stand-in for the drawing library's StarBrush: the star brush's stamped stars.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class StarBrush extends DrawingObject {

    public StarBrush() {
        super(new com.km.drawonphotolib.brush.StarBrush(), BrushStyle.STAR);
    }
}

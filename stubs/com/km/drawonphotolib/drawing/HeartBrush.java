// Stand-in for the drawing library's HeartBrush: the heart brush's stamped hearts.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class HeartBrush extends DrawingObject {

    public HeartBrush() {
        super(new com.km.drawonphotolib.brush.HeartBrush(), BrushStyle.HEART);
    }
}

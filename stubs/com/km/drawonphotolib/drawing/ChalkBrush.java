// Stand-in for the drawing library's ChalkBrush: the chalk brush's rough broken stroke.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class ChalkBrush extends DrawingObject {

    public ChalkBrush() {
        super(new com.km.drawonphotolib.brush.ChalkBrush(0, 0), BrushStyle.CHALK);
    }
}

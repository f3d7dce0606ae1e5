// Stand-in for the drawing library's BlurBrush: the blur brush; hardness shrinks the blur radius.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class BlurBrush extends DrawingObject {

    public BlurBrush() {
        super(new com.km.drawonphotolib.brush.BlurBrush(), BrushStyle.BLUR);
    }
}

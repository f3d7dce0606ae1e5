// Stand-in for the drawing library's DottedBrush: the dotted brush's dots every spacing px.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class DottedBrush extends DrawingObject {

    public DottedBrush() {
        super(new com.km.drawonphotolib.brush.DottedBrush(), BrushStyle.DOTTED);
    }
}

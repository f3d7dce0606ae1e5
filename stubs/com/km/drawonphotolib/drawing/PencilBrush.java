// Stand-in for the drawing library's PencilBrush: the sketch brush's thin offset strokes.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class PencilBrush extends DrawingObject {

    public PencilBrush() {
        super(new com.km.drawonphotolib.brush.SketchBrush(), BrushStyle.PENCIL);
    }
}

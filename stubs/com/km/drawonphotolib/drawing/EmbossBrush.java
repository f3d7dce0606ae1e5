// Stand-in for the drawing library's EmbossBrush: the emboss brush's raised stroke.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class EmbossBrush extends DrawingObject {

    public EmbossBrush() {
        super(new com.km.drawonphotolib.brush.EmbossBrush(), BrushStyle.EMBOSS);
    }
}

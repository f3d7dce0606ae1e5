// Stand-in for the drawing library's NeonBrush: the neon brush's glow with a light core.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class NeonBrush extends DrawingObject {

    public NeonBrush() {
        super(new com.km.drawonphotolib.brush.NeonBrush(), BrushStyle.NEON);
    }
}

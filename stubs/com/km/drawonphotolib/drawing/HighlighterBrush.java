// Stand-in for the drawing library's HighlighterBrush: the brush highlighter, half opaque by default.
package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class HighlighterBrush extends DrawingObject {

    public HighlighterBrush() {
        super(new com.km.drawonphotolib.brush.HighlighterBrush(), BrushStyle.HIGHLIGHTER);
        setOpacity(128);
    }
}

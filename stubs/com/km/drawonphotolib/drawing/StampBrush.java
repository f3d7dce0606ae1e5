// Stand-in for the drawing library's StampBrush: the pattern brush's stamped flowers.
package com.km.drawonphotolib.drawing;

import android.content.Context;

import com.km.drawonphotolib.brushstyles.BrushStyle;

public class StampBrush extends DrawingObject {

    public StampBrush(Context context) {
        super(new com.km.drawonphotolib.brush.PatternBrush(context), BrushStyle.STAMP);
    }
}

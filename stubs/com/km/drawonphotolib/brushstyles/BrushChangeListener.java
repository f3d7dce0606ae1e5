// Stand-in for the drawing library's BrushChangeListener: told when a new brush is chosen.
package com.km.drawonphotolib.brushstyles;

public interface BrushChangeListener {

    void onBrushSelected(Object brush);
}

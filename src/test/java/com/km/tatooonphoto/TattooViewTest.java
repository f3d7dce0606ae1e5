package com.km.tatooonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.km.drawonphotolib.drawing.DottedBrush;
import com.km.drawonphotolib.drawing.PenBrush;
import com.km.tatooonphoto.view.TattooView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TattooViewTest extends AppTestSupport {

    @Test
    public void freehandStrokesDrawInEachBrushStyleAndAllAreKept() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TattooView view = new TattooView(host);
        host.setContentView(view);
        idle();

        PenBrush pen = new PenBrush();
        pen.setColor(Color.RED);
        pen.setBrushSize(10);
        view.setDrawingObject(pen);
        drag(view, 20, 50, 100, 50, 200, 50);
        assertEquals(0, Color.alpha(view.getFinalBitmap().getPixel(100, 50)));

        view.setFreHandDrawMode(true);
        drag(view, 20, 50, 100, 50, 200, 50);
        DottedBrush dots = new DottedBrush();
        dots.setColor(Color.BLUE);
        dots.setBrushSize(10);
        dots.setSpacing(30);
        view.setDrawingObject(dots);
        drag(view, 20, 150, 100, 150, 200, 150);

        Bitmap drawn = view.getFinalBitmap();
        assertEquals(Color.RED, drawn.getPixel(100, 50));
        assertEquals(0, Color.alpha(drawn.getPixel(100, 60)));
        int blue = 0, empty = 0;
        for (int x = 40; x < 180; x++) {
            int pixel = drawn.getPixel(x, 150);
            blue += pixel == Color.BLUE ? 1 : 0;
            empty += Color.alpha(pixel) == 0 ? 1 : 0;
        }
        // dots with gaps between them
        assertTrue(blue > 20 && empty > 20);
    }
}

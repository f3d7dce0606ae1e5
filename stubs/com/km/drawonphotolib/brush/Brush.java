// Stand-in for the drawing library's Brush: follows the touch path and draws it as a plain stroke;
// subclasses restyle the paint or stamp a shape along the path.
package com.km.drawonphotolib.brush;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.MotionEvent;

public class Brush {

    protected Path path = new Path();
    protected final Paint paint = new Paint();
    /** Shape drawn by the default stamp(), centred on 0,0; stamp brushes fill it before stampAlong. */
    protected final Path shape = new Path();
    /** 0 = soft .. 1 = hard; only the blur effect reads it. */
    protected float hardness;
    private int style;
    private int color = Color.BLACK;
    private int alpha = 255;
    private int opacity = 255;
    private int spacing;
    private float size = 10f;
    private Paint.Cap cap = Paint.Cap.ROUND;
    private float startX, startY, lastX, lastY;

    protected Brush(int style) {
        this.style = style;
    }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setSize(float size) { this.size = Math.max(1f, size); }

    public int getSize() { return Math.round(size); }

    public void setStrokeWidth(float width) { setSize(width); }

    public void setStyle(int style) { this.style = style; }

    public int getStyle() { return style; }

    public void setAlpha(int alpha) { this.alpha = clamp(alpha); }

    public int getAlpha() { return alpha; }

    public void setOpacity(float opacity) { this.opacity = clamp(Math.round(opacity)); }

    public int getOpacity() { return opacity; }

    public void setSpacing(int spacing) { this.spacing = spacing; }

    /** The set spacing, or 1.5 x size when none was set. */
    public int getSpacing() { return spacing > 0 ? spacing : Math.max(1, Math.round(size * 1.5f)); }

    public void setStrokeCap(Paint.Cap cap) { this.cap = cap; }

    public void handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || path.isEmpty()) {
            path.reset();
            path.moveTo(x, y);
            startX = lastX = x;
            startY = lastY = y;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getHistorySize(); i++) {
                curveTo(event.getHistoricalX(i), event.getHistoricalY(i));
            }
            curveTo(x, y);
        } else if (action == MotionEvent.ACTION_UP) {
            path.lineTo(x, y);
        }
    }

    private void curveTo(float x, float y) {
        path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
        lastX = x;
        lastY = y;
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(path, stroke(1f, 255));
    }

    /** Resets the shared paint to a stroke of size x widthScale in this colour, alpha scaled by alphaScale/255. */
    protected Paint stroke(float widthScale, int alphaScale) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setAlpha(Color.alpha(color) * alpha / 255 * alphaScale / 255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size * widthScale);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    protected Paint fill() {
        stroke(1f, 255).setStyle(Paint.Style.FILL);
        return paint;
    }

    /** Calls stamp() every step px along the path (once at the start point for a tap). */
    protected void stampAlong(Canvas canvas, float step) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        float[] pos = new float[2];
        if (length <= 0f) {
            if (!path.isEmpty()) {
                stamp(canvas, startX, startY);
            }
            return;
        }
        for (float d = 0f; d <= length; d += Math.max(1f, step)) {
            if (measure.getPosTan(d, pos, null)) {
                stamp(canvas, pos[0], pos[1]);
            }
        }
    }

    /** Draws shape centred on x, y with the current paint. */
    protected void stamp(Canvas canvas, float x, float y) {
        canvas.save();
        canvas.translate(x, y);
        canvas.drawPath(shape, paint);
        canvas.restore();
    }

    /** Draws this brush's path and settings with another brush's effect. */
    protected void drawWith(Brush effect, Canvas canvas) {
        effect.path = path;
        effect.color = color;
        effect.alpha = alpha;
        effect.opacity = opacity;
        effect.spacing = spacing;
        effect.size = size;
        effect.cap = cap;
        effect.hardness = hardness;
        effect.startX = startX;
        effect.startY = startY;
        effect.draw(canvas);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}

package com.km.tatooonphoto.sticker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

/**
 * A bitmap placed on a view: its centre, scale and angle, the areas a touch can hit, and its
 * drawing with the selection border and the close and colour icons at its top corners.
 */
public class BitmapSticker {

    /**
     * Smallest side, in pixels, that a transform may shrink the sticker to.
     */
    private static final float MIN_SIZE = 20;

    /**
     * setBitmap swaps it without touching the centre or scale, so a bitmap of another size is
     * drawn at another size.
     */
    private Bitmap bitmap;
    private int resId;
    private float centerX, centerY;
    /**
     * Factors applied to bitmap pixels. 1 draws the bitmap at its own size.
     */
    private float scaleX = 1, scaleY = 1;
    /**
     * Degrees, as Matrix.postRotate takes them.
     */
    private float angle;
    private boolean selected;
    /**
     * Written only by hitsSelectArea.
     */
    private boolean deletable;
    private boolean rotatable = true;
    private int borderColor;
    private int color;
    private Bitmap closeIcon;
    private Bitmap colorIcon;
    /**
     * Bitmap filtering smooths scaled drawing. setColor attaches the colour filter to this paint
     * only, so the border and the icons keep their own colours.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BitmapSticker(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2 dp wide.
        borderPaint.setStrokeWidth(2 * res.getDisplayMetrics().density);
    }

    /**
     * Fits the bitmap into the rectangle, keeping its aspect, centred on the rectangle's centre.
     */
    public void load(Resources res, RectF rect) {
        centerX = rect.centerX();
        centerY = rect.centerY();
        // A 200x200 bitmap in a 400x300 rectangle gets scale min(2, 1.5) = 1.5, i.e. 300x300.
        scaleX = scaleY = Math.min(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
    }

    /**
     * Takes the transform worked out by the touch handler; a change that would shrink the sticker
     * below MIN_SIZE is refused and false returned.
     */
    public boolean setPosition(Transform position) {
        // With uniform scale, the single scale is used on both axes and the separate ones are
        // ignored.
        float newScaleX = position.isUniformScale() ? position.getScale() : position.getScaleX();
        float newScaleY = position.isUniformScale() ? position.getScale() : position.getScaleY();
        // A 100 px wide bitmap at scale 0.15 would be 15 px, below 20, so it is refused. Centre,
        // scale and angle all stay as they were.
        if (bitmap.getWidth() * newScaleX < MIN_SIZE || bitmap.getHeight() * newScaleY < MIN_SIZE) {
            return false;
        }
        centerX = position.getX();
        centerY = position.getY();
        scaleX = newScaleX;
        scaleY = newScaleY;
        // A sticker that may not turn keeps its angle but still moves and scales.
        if (rotatable && position.isRotation()) {
            angle = position.getAngle();
        }
        return true;
    }

    /**
     * Maps a view point into the bitmap's own unrotated, unscaled coordinates.
     */
    private float[] toBitmapPoint(float x, float y) {
        Matrix inverse = new Matrix();
        matrix().invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    private Matrix matrix() {
        Matrix m = new Matrix();
        // Order matters: first centre the bitmap on the origin, then scale, rotate about that
        // centre, and move it to the sticker's centre. For 100x50 at scale 2 with centre (300,
        // 200) and angle 0, the top left lands on (200, 150).
        m.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        m.postScale(scaleX, scaleY);
        m.postRotate(angle);
        m.postTranslate(centerX, centerY);
        return m;
    }

    /**
     * The view position of a corner of the bitmap: 0 top left, 1 top right.
     */
    private float[] corner(int index) {
        // Only the top corners are used, so y is 0.
        float[] point = {index == 0 ? 0 : bitmap.getWidth(), 0};
        matrix().mapPoints(point);
        return point;
    }

    private static boolean hitsIcon(Bitmap icon, float[] at, float x, float y) {
        if (icon == null) {
            return false;
        }
        // A hit circle around the corner, radius half the icon's larger side, e.g. 24 for a 48x40
        // icon.
        float radius = Math.max(icon.getWidth(), icon.getHeight()) / 2f;
        return Math.hypot(x - at[0], y - at[1]) <= radius;
    }

    /**
     * True inside the bitmap, and for a selected sticker also on its icons.
     */
    public boolean containsPoint(float x, float y) {
        float[] p = toBitmapPoint(x, y);
        // Edges count as inside.
        boolean inside = p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
        // The icons stick out past the bitmap and are hit only while the sticker is selected.
        return inside || (selected && (hitsIcon(closeIcon, corner(0), x, y) || hitsIcon(colorIcon, corner(1), x, y)));
    }

    /**
     * True when the point is on the close icon of this sticker while it is selected; the answer
     * is kept for isDeletable.
     */
    public boolean hitsSelectArea(float x, float y) {
        // A miss resets deletable to false.
        deletable = selected && hitsIcon(closeIcon, corner(0), x, y);
        return deletable;
    }

    /**
     * True when the point is on the colour icon of this sticker while it is selected.
     */
    public boolean hitsActionArea(float x, float y) {
        return selected && hitsIcon(colorIcon, corner(1), x, y);
    }

    public void draw(Canvas canvas) {
        Matrix m = matrix();
        canvas.drawBitmap(bitmap, m, paint);
        if (selected) {
            // The bitmap may be rotated, so the border is drawn as four lines between the mapped
            // corners rather than as a rectangle.
            RectF border = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            float[] points = {0, 0, border.right, 0, border.right, border.bottom, 0, border.bottom};
            m.mapPoints(points);
            borderPaint.setColor(borderColor);
            for (int i = 0; i < 8; i += 2) {
                // The modulo joins the last corner back to the first, closing the outline.
                canvas.drawLine(points[i], points[i + 1], points[(i + 2) % 8], points[(i + 3) % 8], borderPaint);
            }
            // Drawn last so the icons sit over the border.
            drawIcon(canvas, closeIcon, corner(0));
            drawIcon(canvas, colorIcon, corner(1));
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float[] at) {
        if (icon != null) {
            // Centred on the corner, matching the hit circle. Icons are neither scaled nor rotated
            // with the sticker.
            canvas.drawBitmap(icon, at[0] - icon.getWidth() / 2f, at[1] - icon.getHeight() / 2f, null);
        }
    }

    /**
     * Recolours every drawn pixel of the bitmap, keeping its transparency.
     */
    public void setColor(int color) {
        this.color = color;
        // SRC_IN keeps each pixel's alpha and replaces its RGB, so transparent areas stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public int getColor() {
        return color;
    }

    protected void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isTopLayer() {
        return false;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setCloseIcon(Bitmap closeIcon) {
        this.closeIcon = closeIcon;
    }

    public void setColorIcon(Bitmap colorIcon) {
        this.colorIcon = colorIcon;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * A sticker's transform as the touch handler reads and proposes it: centre, one uniform scale
     * or separate x and y scales, and an angle in degrees when rotation is on.
     */
    public static class Transform {
        private float x, y, scale, scaleX, scaleY, angle;
        private boolean uniformScale, separateScale, rotation;

        public void set(float x, float y, boolean uniformScale, float scale, boolean separateScale,
                        float scaleX, float scaleY, boolean rotation, float angle) {
            this.x = x;
            this.y = y;
            this.uniformScale = uniformScale;
            this.scale = scale;
            this.separateScale = separateScale;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotation = rotation;
            this.angle = angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isUniformScale() {
            return uniformScale;
        }

        public float getScale() {
            return scale;
        }

        public boolean isSeparateScale() {
            return separateScale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public boolean isRotation() {
            return rotation;
        }

        public float getAngle() {
            return angle;
        }
    }
}

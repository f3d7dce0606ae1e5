/*
 * Extends TextView so its text can be drawn bent along a circular arc. When the curving angle is
 * zero the normal TextView drawing is used. Otherwise drawCurvedText sizes a circle whose arc
 * length matches the text width, places it inside the view, and draws the text along an arc
 * centred on the top or bottom of that circle. The remaining getters and setters only hold values
 * for callers, and drawing reads only the curving angle.
 */
package com.km.textartlib;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TextArtLibTextArtView  extends TextView {

	private Path curvePath = new Path();
    /**
     * Degrees of bend; a positive value curves the text over the top of the circle, a negative one
     * under its bottom.
     */
    private int curvingAngle = 0;
    private int curveSeekbarValue;
    private int textSizeSeekBarValue;
    private int mShadowColor;
	
	@TargetApi(21)
	public TextArtLibTextArtView (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TextArtLibTextArtView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextArtLibTextArtView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextArtLibTextArtView (Context context) {
        super(context);
    }

    public int getCurvingAngle() {
        return curvingAngle;
    }

    public int getCurveSeekBarValue() {
        return curveSeekbarValue;
    }

    public int getTextSizeSeekBarValue() {
        return textSizeSeekBarValue;
    }

    public int getmShadowColor() {
        return mShadowColor;
    }

    /**
     * The new angle takes effect at the next draw, because this setter does not request one.
     */
    public void setCurvingAngle(int angle) {
        curvingAngle = angle;
    }

    public void setCurveSeekBarValue(int value) {
        this.curveSeekbarValue = value;
    }

    public void setTextSizeSeekBarValue(int value) {
        this.textSizeSeekBarValue = value;
    }
    
    public void setmShadowColor(int color){
    	mShadowColor=color;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (curvingAngle != 0) {
            canvas.save();
            drawCurvedText(canvas, 0, 0, 1.0f);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    } 
    
    // Draws the text along an arc whose sweep follows the curving angle
    private void drawCurvedText(Canvas canvas, float xx, float yy, float radius_offset) {
        // Newlines become spaces because drawTextOnPath lays the text out as a single run along
        // the path.
        String text = getText().toString().replace("\n", " ");
        // The angle is widened by 6 degrees away from zero, so it is never 0. Widened values of
        // 360 or more, or -360 or less, are clamped to ±359 so the arc never closes on itself.
        int mAngle = curvingAngle + (curvingAngle > 0 ? 6 : -6);
        if (mAngle >= 360) {
            mAngle = 359;
        } else if (mAngle <= -360) {
            mAngle = -359;
        }

        float startOffset = 0;
        float mRectWidth = this.getPaint().measureText(text);
        // With a stroke set, the arc is lengthened by a stroke width on each side and the text
        // starts one stroke width in, so outlined glyphs at the ends stay on the arc.
        if (getPaint().getStrokeWidth() > 0) {
            mRectWidth += 2 * getPaint().getStrokeWidth();
            startOffset += this.getPaint().getStrokeWidth();
        }

        // The diameter is chosen so the arc length equals the text width. For example, width 314
        // and angle 180 give 314*360/180/π ≈ 200.
        final float diameter = (float) (mRectWidth * 360 / Math.abs(mAngle) / Math.PI);
        final float padding = 1;

        // Centres the circle horizontally; for a view width of 302 and a diameter of 200, left =
        // (302 - 2 - 200) / 2 = 50.
        float left = (int) xx + (getWidth() - padding * 2 - diameter) / 2;
        float top = (int) yy;
        int startAngle;
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        
        
        
        // Ascent is negative, so subtracting it moves the circle down until the glyphs on its top
        // edge fit inside the view.
        if (mAngle > 0) {
            top -= fm.ascent;
            if (getPaint().getStrokeWidth() > 0) {
                top += getPaint().getStrokeWidth();
            }
            startAngle = 270;
        } else {
            // Places the circle's bottom at the view height times radius_offset, less padding and
            // descent, so glyph descenders on the lower arc stay visible.
            top += getHeight() * radius_offset - padding * 2 - diameter - fm.descent;

            if (getPaint().getStrokeWidth() > 0) {
                top -= getPaint().getStrokeWidth();
            }
            startAngle = 90;
        }

        final RectF oval = new RectF(left, top, left + diameter, top + diameter);
        curvePath.reset();
        // The sweep is centred on startAngle by integer halving; curving 180 gives mAngle 186,
        // which starts at 270 - 93 = 177 and sweeps 186 degrees.
        curvePath.addArc(oval, startAngle - mAngle / 2, mAngle);
        canvas.drawTextOnPath(text, curvePath, startOffset, 0, getPaint());
    }
    /**
     * Applies the shadow to the paint used for drawing, including the curved path, switches this
     * view to a software layer on API 11 and above, and then requests a redraw.
     */
    @Override
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        getPaint().setShadowLayer(radius, dx, dy, color);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, getPaint());
        }

        invalidate();

        super.setShadowLayer(radius, dx, dy, color);
    }
    
}

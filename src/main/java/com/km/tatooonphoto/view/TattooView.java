/*
 * Implements a finger-drawing surface that turns touch gestures into brush strokes and paints them
 * over whatever the view draws beneath. While freehand mode is on, a touch-down builds a new brush
 * object chosen by the current style, moves feed points into it, and the release stores it in the
 * finished-stroke list. The brush settings come from the last object passed to setDrawingObject.
 * onDraw repaints every finished stroke and then the active one, and getFinalBitmap captures the
 * whole view as an image.
 */
package com.km.tatooonphoto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.drawing.BlurBrush;
import com.km.drawonphotolib.drawing.ChalkBrush;
import com.km.drawonphotolib.drawing.CircleBrush;
import com.km.drawonphotolib.drawing.CrayonBrush;
import com.km.drawonphotolib.drawing.DashedBrush;
import com.km.drawonphotolib.drawing.DottedBrush;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.drawonphotolib.drawing.EmbossBrush;
import com.km.drawonphotolib.drawing.GlowBrush;
import com.km.drawonphotolib.drawing.GradientBrush;
import com.km.drawonphotolib.drawing.HeartBrush;
import com.km.drawonphotolib.drawing.HighlighterBrush;
import com.km.drawonphotolib.drawing.MarkerBrush;
import com.km.drawonphotolib.drawing.NeonBrush;
import com.km.drawonphotolib.drawing.PenBrush;
import com.km.drawonphotolib.drawing.PencilBrush;
import com.km.drawonphotolib.drawing.RainbowBrush;
import com.km.drawonphotolib.drawing.StampBrush;
import com.km.drawonphotolib.drawing.StarBrush;
import com.km.drawonphotolib.brushstyles.BrushStyle;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class TattooView extends View {
	/**
	 * The stroke being drawn between touch-down and release, or the object last given to
	 * setDrawingObject; it is painted above the finished strokes and is null when neither exists.
	 */
	private DrawingObject currentStroke;
	/**
	 * Settings copied from the object passed to setDrawingObject and applied to each brush created
	 * at touch-down; brushStyle picks the brush class.
	 */
	private int brushSize = 10;
	private int color;
	private boolean freehandMode;
	/**
	 * Finished strokes in completion order; onDraw paints them first to last, so later strokes
	 * cover earlier ones.
	 */
	private List<DrawingObject> strokes = new ArrayList<DrawingObject>();
	private float strokeHardness;
	private ArrayList<DrawingObject> cachedStrokes;
	private int strokeSpacing;
	private int brushStyle;
	/**
	 * Kept because StampBrush needs a Context in its constructor.
	 */
	private Context context;

	public TattooView(Context context) {
		super(context);
		init(context);
	}

	public TattooView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TattooView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Called from every constructor, so each instance starts with empty stroke lists.
	 */
	public void init(Context ctx) {
		// setLayerType exists only from API 11, so older devices skip the switch to a software
		// layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}
		context = ctx;
		cachedStrokes = new ArrayList<DrawingObject>();
		strokes.clear();
		
	}


	/**
	 * Renders through draw(), so the result holds the background, the finished strokes and any
	 * stroke still in progress. The view must already have a nonzero size, because
	 * Bitmap.createBitmap rejects zero width or height.
	 */
	public Bitmap getFinalBitmap() {
		Bitmap image = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas vCanvas = new Canvas(image);
		this.draw(vCanvas);
		return image;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Finished strokes go down first so the active stroke always appears on top of them.
		for (DrawingObject figure : strokes) {
			figure.draw(canvas);
		}

		if (currentStroke != null) {
			currentStroke.draw(canvas);
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * This method acts in response to user interactions with the screen
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// With freehand mode off, events are still consumed (true is returned) but nothing is
		// drawn and no redraw is requested.
		if (freehandMode) {

			// getAction is not masked, so secondary-pointer actions carry pointer-index bits,
			// match no case and fall through to default.
			switch (event.getAction())
		{

			// Each touch-down replaces the active stroke with a fresh brush. If brushStyle matches
			// no branch, currentStroke keeps its previous value, possibly null, and the following
			// moves and release act on that value.
			case MotionEvent.ACTION_DOWN:
				if (brushStyle == BrushStyle.PEN) {

					currentStroke = new PenBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.MARKER) {

					currentStroke = new MarkerBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.HIGHLIGHTER) {

					currentStroke = new HighlighterBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.PENCIL) {

					currentStroke = new PencilBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.GRADIENT) {

					// Gradient and rainbow brushes take the view's size as it is at touch-down.
					currentStroke = new GradientBrush(this.getWidth(), this.getHeight());
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.RAINBOW) {

					currentStroke = new RainbowBrush(this.getWidth(), this.getHeight());
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.BLUR) {

					currentStroke = new BlurBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					// Only the blur brush receives the hardness value.
					currentStroke.setHardness(strokeHardness);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.NEON) {

					currentStroke = new NeonBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.GLOW) {

					currentStroke = new GlowBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);

					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.CHALK) {

					currentStroke = new ChalkBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.CRAYON) {

					currentStroke = new CrayonBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.EMBOSS) {

					currentStroke = new EmbossBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);

					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.DASHED) {

					currentStroke = new DashedBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.DOTTED) {

					currentStroke = new DottedBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					// Spacing goes only to the dotted, star, heart, circle and stamp brushes.
					currentStroke.setSpacing(strokeSpacing);
					currentStroke.handleTouch(event);
				} else if (brushStyle == BrushStyle.STAR) {

					currentStroke = new StarBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.setSpacing(strokeSpacing);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.HEART) {

					currentStroke = new HeartBrush();

					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.setSpacing(strokeSpacing);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.CIRCLE) {

					currentStroke = new CircleBrush();
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.setSpacing(strokeSpacing);
					currentStroke.handleTouch(event);

				} else if (brushStyle == BrushStyle.STAMP) {

					// The stamp brush is the only one that is given the Context and a round stroke
					// cap.
					currentStroke = new StampBrush(context);
					currentStroke.setColor(color);
					currentStroke.setBrushSize(brushSize);
					currentStroke.setSpacing(strokeSpacing);
					currentStroke.setStrokeCap(Paint.Cap.ROUND);
					currentStroke
					.handleTouch(event);
}

				break;

			case MotionEvent.ACTION_MOVE:
				// The guard covers a move that arrives with no active stroke, for example after a
				// release or before any touch-down.
				if (currentStroke != null) {

		currentStroke.handleTouch(event);

				}

				break;

			case MotionEvent.ACTION_UP:
				if (currentStroke != null) {
					// The stroke is stored before it gets the release event, and since it is the
					// same object, the final point still lands in the stored stroke. Clearing it
					// afterwards means later moves are ignored until the next touch-down.
					strokes.add(currentStroke);
					currentStroke.handleTouch(event);
					currentStroke = null;

				}

				break;

			default:
				break;
}


		// Requests a repaint after every event in freehand mode so the stroke follows the finger.
		invalidate();
}
		return true;
	}

	/**
	 * The argument becomes the active stroke and its settings seed later strokes. A
	 * non-DrawingObject throws ClassCastException and null throws NullPointerException at
	 * getColor. No redraw is requested here.
	 */
	public void setDrawingObject(Object object) {
		currentStroke = (DrawingObject) object;
		color = currentStroke.getColor();
		brushSize = currentStroke.getBrushSize();
		strokeHardness = currentStroke.getHardness();
		strokeSpacing = currentStroke.getSpacing();
		brushStyle = currentStroke.getBrushStyle();

	}

	/*
	 * This method set the mode of brush or freehand
	 */
	public void setFreHandDrawMode(boolean isFreehandmode) {
		// Only stores the flag; the next touch event reads it.
		this.freehandMode = isFreehandmode;
	}

}

/*
 * Combines a background bitmap, freehand brush strokes and a stack of stickers in one view, and
 * sends touch input either to drawing or to sticker handling. In freehand mode, onTouchEvent
 * builds a fresh Brush on each press from the settings that setDrawingObject copied, feeds it the
 * moves, and pushes it onto the stroke history on release. undo and redo shift strokes between
 * that history and a second list. Otherwise, events go to a TouchHandler, which calls back into
 * the hit-test, transform and select/release methods to move stickers and notify the
 * OnTapListener. onDraw paints the background, then finished strokes, then the live stroke, then
 * stickers in list order, so later list entries end up on top.
 */
package com.km.tatooonphoto.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.brush.BlurBrush;
import com.km.drawonphotolib.brush.Brush;
import com.km.drawonphotolib.brush.ChalkBrush;
import com.km.drawonphotolib.brush.CircleBrush;
import com.km.drawonphotolib.brush.DashedBrush;
import com.km.drawonphotolib.brush.DottedBrush;
import com.km.drawonphotolib.brush.EmbossBrush;
import com.km.drawonphotolib.brush.FurBrush;
import com.km.drawonphotolib.brush.HeartBrush;
import com.km.drawonphotolib.brush.HighlighterBrush;
import com.km.drawonphotolib.brush.NeonBrush;
import com.km.drawonphotolib.brush.PatternBrush;
import com.km.drawonphotolib.brush.PlainBrush;
import com.km.drawonphotolib.brush.RibbonBrush;
import com.km.drawonphotolib.brush.ShadowBrush;
import com.km.drawonphotolib.brush.SketchBrush;
import com.km.drawonphotolib.brush.SprayBrush;
import com.km.drawonphotolib.brush.SquareBrush;
import com.km.drawonphotolib.brush.StarBrush;
import com.km.drawonphotolib.brushstyles.BrushStyle;
import com.km.tatooonphoto.emoji.EmojiSticker;
import com.km.tatooonphoto.sticker.StickerText;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.touch.LayerInfo;
import com.km.tatooonphoto.touch.TouchHandler;
import com.km.tatooonphoto.touch.TouchHandler.TouchPoint;
import com.km.tatooonphoto.touch.TouchHandler.TouchTarget;

import java.util.ArrayList;
import java.util.List;

public class StickerDrawingView extends View implements TouchTarget {
	
	/**
	 * Must be set with setOnTapListener before sticker touches arrive, because dispatchTouchMove,
	 * selectAtPoint and releaseAtPoint call it without a null check.
	 */
	private OnTapListener tapListener;
	/**
	 * Holds one LayerInfo for each non-BitmapSticker object passed to addObject, in the order they
	 * were added.
	 */
	private ArrayList<LayerInfo> layers = new ArrayList<LayerInfo>();
	/**
	 * Sticker stack in z-order. Index 0 is drawn first, at the bottom, and hit tests scan from the
	 * end, so the last entry is the topmost.
	 */
	private ArrayList<Object> images = new ArrayList<Object>();
	/**
	 * Gets this view as its TouchTarget, so it drives the findObjectAt, getTransform and
	 * transformObject callbacks below.
	 */
	private TouchHandler touchHandler = new TouchHandler(this);
	private Bitmap backgroundBitmap;
	/**
	 * Last point passed to moveObject or transformObject; it is overwritten in place rather than
	 * replaced.
	 */
	private TouchPoint touchPoint = new TouchPoint();
	/**
	 * Bit 1 set means getTransform reports rotation as enabled; bit 2 clear means one uniform scale
	 * is reported instead of separate x and y scales. The value 1 gives rotation with uniform
	 * scale.
	 */
	private int touchFlags = 1;
	private Paint paint = new Paint();
	/**
	 * The stroke being drawn, painted by onDraw after the finished strokes. It is null between
	 * strokes unless setDrawingObject has set it.
	 */
	private Brush drawingBrush;
	/**
	 * Finished strokes in drawing order. onDraw replays all of them each frame, and undo pops from
	 * the end.
	 */
	private List<Brush> strokeHistory = new ArrayList<Brush>();
	/**
	 * Strokes removed by undo, newest last, so redo brings them back in the reverse order of
	 * removal.
	 */
	private ArrayList<Brush> undoneStrokes;
	private boolean freeHandMode;
	/**
	 * Settings copied from the brush given to setDrawingObject. Each new stroke is built from
	 * them, so a change affects only strokes begun afterwards.
	 */
	private int brushColor;
	private float brushOpacity;
	private int brushSize =10;
	private int brushSpacing;
	private int brushStyle;
	private Context context;

	/**
	 * Chains to the two-argument constructor and then sets a black background, which the
	 * layout-inflated constructors do not do.
	 */
	public StickerDrawingView(Context context) {
		this(context, null);
		setBackgroundColor(Color.BLACK);
		initView(context);
	}

	public StickerDrawingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initView(context);
	}

	/**
	 * Every constructor ends up here, so initView always runs before the view is used.
	 */
	public StickerDrawingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Scans from the last entry to the first and returns the first sticker whose containsPoint
	 * accepts the point, which is the topmost one. Returns null when nothing is hit or the list is
	 * empty, and skips entries of any other type.
	 */
	@Override
	public Object findObjectAt(TouchPoint pt) {

		float xTouched = pt.getX();
		float yTouched = pt.getY();

		Object drawableItemTouched = null;

		for (int i = images.size() - 1; i >= 0; i--) {

			Object drawableObject = images.get(i);
			if (drawableObject instanceof BitmapSticker) {
				if (((BitmapSticker) drawableObject).containsPoint(xTouched, yTouched)) {
					drawableItemTouched = drawableObject;
					break;
				}
			} else if (drawableObject instanceof EmojiSticker) {
				if (((EmojiSticker) drawableObject).containsPoint(xTouched, yTouched)) {
					drawableItemTouched = drawableObject;
					break;
				}
			} else if (drawableObject instanceof StickerText) {
				if (((StickerText) drawableObject).containsPoint(xTouched, yTouched)) {
					drawableItemTouched = drawableObject;
					break;
				}
			}

		}
		return drawableItemTouched;

	}

	/**
	 * Moves the newest finished stroke to the undone list and repaints; does nothing when there
	 * are no strokes. With strokes A, B, C, one undo leaves A, B in the history and C in the
	 * undone list. Drawing a new stroke does not empty that list.
	 */
	public void undo() {

		if (strokeHistory.size() > 0) {
			undoneStrokes
					.add(strokeHistory.remove(strokeHistory.size() - 1));
			invalidate();
		}
	}

	/**
	 * Switches to a software layer on Honeycomb and later, keeps the Context for the pattern
	 * brush, and starts with no strokes and an empty undone list.
	 */
	public void initView(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.context = context ;
		undoneStrokes = new ArrayList<Brush>();
		strokeHistory.clear();

	}

	/**
	 * Loads resources only for the last entry, the one most recently appended. The list must not
	 * be empty, since index - 1 would then be -1.
	 */
	public void refreshItem(Context context, RectF rect) {
		Resources res = context.getResources();
		int index = images.size();
		if (images.get(index - 1) instanceof BitmapSticker)
			((BitmapSticker) images.get(index - 1)).load(res, rect);
		else if (images.get(index - 1) instanceof EmojiSticker)
			((EmojiSticker) images.get(index - 1)).load(res, rect);
		else if (images.get(index - 1) instanceof StickerText)
			((StickerText) images.get(index - 1)).load(res, rect);
	}

	/**
	 * A BitmapSticker is appended on top. Any other object is inserted before the first entry
	 * flagged as top layer, or else before the current last entry, and also gets a LayerInfo with
	 * a thumbnail. With [A, B, C] and no top layer, the new object lands at index 2, giving [A, B,
	 * X, C].
	 */
	public void addObject(Object bsObject) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		if (bsObject instanceof BitmapSticker) {

			images.add(bsObject);

		} else {

			LayerInfo layerinfo = new LayerInfo();
			for (int i = 0; i < images.size(); i++) {

				if (((BitmapSticker) images.get(i)).isTopLayer()
						|| images.size() == i + 1) {
					images.add(i, bsObject);
					break;
				}
			}

			// Reached only for an empty list, because on a non-empty list the loop's last pass
			// always inserts.
			if (images.size() == 0) {

				images.add(bsObject);

			}

			// The index is the count before this add, so each layer's index is its place in the
			// list. With 3 layers the new one gets index 3.
			layerinfo
					.setIndex(getLayers().size());
			// The thumbnail is always scaled to 50x50, whatever the sticker's aspect ratio.
			layerinfo.setThumbnail(Bitmap.createScaledBitmap(((BitmapSticker) bsObject).getBitmap(),
					50, 50, true));
			getLayers().add(layerinfo);
		}
	}

	/**
	 * Only records the point and repaints; the sticker itself is moved through transformObject.
	 */
	@Override
	public void moveObject(Object object, TouchPoint point) {
		touchPoint.set(point);
		invalidate();

	}

	/**
	 * Passes the sticker's current centre, mean scale, separate x/y scales and angle to the
	 * transform. The touchFlags bits decide which of these count as enabled. With scales 2 and 4,
	 * the mean scale is 3.
	 */
	@Override
	public void getTransform(Object object, BitmapSticker.Transform transform) {
		if (object instanceof BitmapSticker)
			transform.set(
					((BitmapSticker) object).getCenterX(),
					((BitmapSticker) object).getCenterY(),
					(touchFlags & 2) == 0,
					(((BitmapSticker) object).getScaleX() + ((BitmapSticker) object)
							.getScaleY()) / 2.0f,
					(touchFlags & 2) != 0,
					((BitmapSticker) object).getScaleX(),
					((BitmapSticker) object).getScaleY(),
					(touchFlags & 1) != 0, ((BitmapSticker) object).getAngle());
		else if (object instanceof EmojiSticker)
			transform.set(
					((EmojiSticker) object).getCenterX(),
					((EmojiSticker) object).getCenterY(),
					(touchFlags & 2) == 0,
					(((EmojiSticker) object).getScaleX() + ((EmojiSticker) object)
							.getScaleY()) / 2.0f,
					(touchFlags & 2) != 0,
					((EmojiSticker) object).getScaleX(),
					((EmojiSticker) object).getScaleY(),
					(touchFlags & 1) != 0, ((EmojiSticker) object).getAngle());
		else if (object instanceof StickerText)
			transform.set(
					((StickerText) object).getCenterX(),
					((StickerText) object).getCenterY(),
					(touchFlags & 2) == 0,
					(((StickerText) object).getScaleX() + ((StickerText) object)
							.getScaleY()) / 2.0f,
					(touchFlags & 2) != 0,
					((StickerText) object).getScaleX(),
					((StickerText) object).getScaleY(),
					(touchFlags & 1) != 0, ((StickerText) object).getAngle());

	}

	/**
	 * Applies the transform through the sticker's setPosition and hands its result back to the
	 * TouchHandler. Objects of any other type leave the result false. Repaints in either case.
	 */
	@Override
	public boolean transformObject(Object object, BitmapSticker.Transform transform,
			TouchPoint point) {

		touchPoint.set(point);
		boolean isValid = false;
		if (object instanceof BitmapSticker)
			isValid = ((BitmapSticker) object).setPosition(transform);
		else if (object instanceof EmojiSticker)
			isValid = ((EmojiSticker) object).setPosition(transform);
		else if (object instanceof StickerText)
			isValid = ((StickerText) object).setPosition(transform);

		invalidate();
		return isValid;
	}

	/**
	 * Reverses undo: moves the most recently undone stroke back to the end of the history and
	 * repaints. Does nothing when nothing has been undone.
	 */
	public void redo() {
		if (undoneStrokes.size() > 0) {
			strokeHistory.add(undoneStrokes.remove(undoneStrokes
					.size() - 1));
			invalidate();
		}
	}

	/**
	 * Removes only the first matching entry from the sticker stack; the layers list is left
	 * unchanged.
	 */
	public void removeObject(Object object) {

		images.remove(object);

		invalidate();
	}

	/**
	 * Passes moves straight to the listener without checking the object type.
	 */
	@Override
	public void dispatchTouchMove(Object object, TouchPoint point) {

		tapListener.onObjectMoved(object, point);
	}

	/**
	 * Unlike findObjectAt, this does not stop at the first hit. Every sticker, topmost first, gets
	 * an onObjectSelected call: true if the point is in its select area, false otherwise. Always
	 * returns false.
	 */
	@Override
	public boolean selectAtPoint(TouchPoint point) {

		Log.v("test", "outer view");
		float xTouched = point.getX();
		float yTouched = point.getY();

		// iterate from top to bottom:
		for (int i = images.size() - 1; i >= 0; i--) {

			Object drawableObject = images.get(i);
			if (drawableObject instanceof BitmapSticker) {
				if (((BitmapSticker) drawableObject).hitsSelectArea(xTouched, yTouched)) {

					tapListener.onObjectSelected(drawableObject, true);
					Log.v("test", "viewtrue");

				} else {

					tapListener.onObjectSelected(drawableObject, false);
					Log.v("test", "viewfalse");

				}

			} else if (drawableObject instanceof StickerText) {

				if (((StickerText) drawableObject).hitsSelectArea(xTouched, yTouched)) {

					tapListener.onObjectSelected(drawableObject, true);
					Log.v("test", "viewtrue");

				} else {

					tapListener.onObjectSelected(drawableObject, false);
					Log.v("test", "viewfalse");

				}

			} else if (drawableObject instanceof EmojiSticker) {

				if (((EmojiSticker) drawableObject).hitsSelectArea(xTouched, yTouched)) {

					tapListener.onObjectSelected(drawableObject, true);
					Log.v("test", "viewtrue");

				} else {

					tapListener.onObjectSelected(drawableObject, false);
					Log.v("test", "viewfalse");

				}

			}

		}
		return false;
	}

	/**
	 * Makes the same full pass as selectAtPoint but tests the action area and reports through
	 * onObjectActionChanged. Also always returns false.
	 */
	@Override
	public boolean releaseAtPoint(TouchPoint point) {

		Log.v("test", "outer view");
		float xTouched = point.getX();
		float yTouched = point.getY();

		// iterate from top to bottom:
		for (int i = images.size() - 1; i >= 0; i--) {

			Object drawableObject = images.get(i);
			if (drawableObject instanceof BitmapSticker) {
				if (((BitmapSticker) drawableObject).hitsActionArea(xTouched, yTouched)) {
					tapListener.onObjectActionChanged(drawableObject, true);

				} else {

					tapListener.onObjectActionChanged(drawableObject, false);

				}

			} else if (drawableObject instanceof StickerText) {
				
				if (((StickerText) drawableObject).hitsActionArea(xTouched, yTouched)) {
					tapListener.onObjectActionChanged(drawableObject, true);

					Log.v("test", "viewtrue");
				} else {

					tapListener.onObjectActionChanged(drawableObject, false);
					Log.v("test", "viewfalse");
				}

			} else if (drawableObject instanceof EmojiSticker) {

				if (((EmojiSticker) drawableObject).hitsActionArea(xTouched, yTouched)) {

					tapListener.onObjectActionChanged(drawableObject, true);

					Log.v("test", "viewtrue");

				} else {

					tapListener.onObjectActionChanged(drawableObject, false);
					Log.v("test", "viewfalse");

				}

			}
		}
		return false;
	}

	/**
	 * Renders the whole view through draw() into a new ARGB_8888 bitmap the size of the view,
	 * including the background colour, strokes and stickers. The view must be laid out first,
	 * because a zero width or height makes createBitmap throw.
	 */
	public Bitmap getFinalBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		this.draw(canvas);

		return bitmap;
	}

	/**
	 * Returns the live list, not a copy, so changes made by callers affect what is drawn and
	 * hit-tested.
	 */
	public ArrayList<Object> getImages() {
		return images;
	}
	
	public ArrayList<LayerInfo> getLayers()
	{
		return layers;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Centres the background using integer division. A 400-wide bitmap in a 1000-wide view is
		// drawn at x = 500 - 200 = 300. A bitmap wider than the view gets a negative offset and is
		// cropped evenly on both sides.
		if (backgroundBitmap != null) {
			canvas.drawBitmap(backgroundBitmap, getWidth() / 2
					- backgroundBitmap.getWidth() / 2, getHeight() / 2
					- backgroundBitmap.getHeight() / 2, null);
		}

		// Strokes are painted over the background but under every sticker.
		for (Brush strokeItem : strokeHistory)
			strokeItem.draw(canvas);

		if (drawingBrush != null)
			drawingBrush.draw(canvas);

		// Every entry is cast to BitmapSticker; emoji and text stickers are BitmapStickers too.
		final int size = images.size();
		for(int i =0; i<size;i++)
		{
			((BitmapSticker)images.get(i)).draw(canvas);
		}
		super.onDraw(canvas);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;

		// In freehand mode every event is consumed here and the TouchHandler never sees it, so
		// stickers cannot be moved while drawing.
		if (this.freeHandMode) {

			switch (event.getAction()) {
			// Each press starts a new brush of the selected style from the saved settings. Only
			// highlighter also takes opacity; circle, square, star, heart and pattern also take
			// spacing. A style that matches no branch leaves drawingBrush unchanged.
			case MotionEvent.ACTION_DOWN:
				if (brushStyle == BrushStyle.PLAIN) {
					drawingBrush = new PlainBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.NEON) {
					drawingBrush = new NeonBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.EMBOSS) {
					drawingBrush = new EmbossBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.BLUR) {
					drawingBrush = new BlurBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.SPRAY) {
					// Spray and chalk brushes are given the view's current width and height.
					drawingBrush = new SprayBrush(getWidth(), getHeight());
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.CHALK) {
					drawingBrush = new ChalkBrush(getWidth(), getHeight());
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.HIGHLIGHTER) {
					drawingBrush = new HighlighterBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.setOpacity(brushOpacity);
					drawingBrush.handleTouch(event);

				} else if (brushStyle == BrushStyle.DASHED) {
					drawingBrush = new DashedBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);
				}

				else if (brushStyle == BrushStyle.DOTTED) {
					drawingBrush = new DottedBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);

				} else if (brushStyle == BrushStyle.SHADOW) {
					drawingBrush = new ShadowBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.SKETCH) {
					drawingBrush = new SketchBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);
				} else if (brushStyle == BrushStyle.RIBBON) {
					drawingBrush = new RibbonBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);

				} else if (brushStyle == BrushStyle.FUR) {
					drawingBrush = new FurBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.handleTouch(event);

				}

				else if (brushStyle == BrushStyle.CIRCLE) {
					drawingBrush = new CircleBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.setSpacing(brushSpacing);
					drawingBrush.handleTouch(event);
				}

				else if (brushStyle == BrushStyle.SQUARE) {
					drawingBrush = new SquareBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.setSpacing(brushSpacing);
					drawingBrush.handleTouch(event);
				}

				else if (brushStyle == BrushStyle.STAR) {
					drawingBrush = new StarBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.setSpacing(brushSpacing);
					drawingBrush.handleTouch(event);
				}

				else if (brushStyle == BrushStyle.HEART) {
					drawingBrush = new HeartBrush();
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.setSpacing(brushSpacing);
					drawingBrush.handleTouch(event);
				}

				else if (brushStyle == BrushStyle.PATTERN) {
					// Pattern needs the Context kept by initView, and it is the only brush given a
					// round stroke cap here.
					drawingBrush = new PatternBrush(context);
					drawingBrush.setColor(brushColor);
					drawingBrush.setSize(brushSize);
					drawingBrush.setSpacing(brushSpacing);
					drawingBrush.setStrokeCap(Paint.Cap.ROUND);
					drawingBrush.handleTouch(event);
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (drawingBrush != null)
					drawingBrush.handleTouch(event);
				break;
			// The stroke is stored before its final event is handled. It is then cleared, so
			// onDraw stops treating it as the live stroke.
			case MotionEvent.ACTION_UP:
				if (drawingBrush != null) {
					strokeHistory.add(drawingBrush);
					drawingBrush.handleTouch(event);
					drawingBrush = null;
				}
				break;
			}
			// Repaints after every freehand event, including actions that match no case.
			invalidate();
			handled = true;

		} else {

			// Sticker mode: the TouchHandler decides the return value and calls back into this
			// view's TouchTarget methods.
			handled = touchHandler.onTouchEvent(event);

		}

		return handled;

	}

	/**
	 * Recycles the previous background before taking the new one, so a bitmap passed earlier must
	 * not be drawn elsewhere afterwards. Passing null removes the background.
	 */
	public void setBitmap(Bitmap bitmap) {
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
			System.gc();

		}
		backgroundBitmap = bitmap;

		invalidate();
	}

	/**
	 * Expects a Brush; any other type throws ClassCastException. Copies the brush's colour, size,
	 * opacity, spacing and style for new strokes, and also makes it the live stroke drawn by
	 * onDraw until a press replaces it.
	 */
	public void setDrawingObject(Object obj) {
		drawingBrush = (Brush) obj;
		brushColor = drawingBrush.getColor();
		brushSize = drawingBrush.getSize();
		brushOpacity = drawingBrush.getOpacity();
		brushSpacing = drawingBrush.getSpacing();
		brushStyle = drawingBrush.getStyle();
	}

	/**
	 * Only chooses which branch of onTouchEvent handles later events. A stroke in progress is not
	 * ended.
	 */
	public void setFreHandDrawMode(boolean isFreeHand) {
		this.freeHandMode = isFreeHand;
	}

	public void setOnTapListener(OnTapListener listener) {
		tapListener = listener;
	}

	/**
	 * Callbacks from the sticker touch path. In onObjectActionChanged, the flag carries the result
	 * of the action-area test.
	 */
	public interface OnTapListener {

		public void onObjectMoved(Object object, TouchPoint point);

		public void onObjectSelected(Object object, boolean isSelected);

		public void onObjectActionChanged(Object object, boolean isSelected);

	}
}

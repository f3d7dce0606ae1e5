/*
 * Shows a centred background bitmap with a stack of stickers on top and lets the user move, scale
 * and rotate them through a TouchHandler, which calls back into this view to hit-test stickers and
 * to read and apply transforms. Select and release results are reported to the OnTapListener for
 * every sticker. Each onDraw records where the background sits as savedRect, and getSavedBitmap
 * uses that rectangle to crop a full render of the view down to the background area. The gallery
 * flag only changes how stickers are drawn: with it off, stickers appear only while a background
 * is present.
 */
package com.km.tatooonphoto.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.tatooonphoto.emoji.EmojiSticker;
import com.km.tatooonphoto.sticker.StickerText;
import com.km.tatooonphoto.sticker.BitmapSticker;
import com.km.tatooonphoto.touch.LayerInfo;
import com.km.tatooonphoto.touch.TouchHandler;
import com.km.tatooonphoto.touch.TouchHandler.TouchPoint;
import com.km.tatooonphoto.touch.TouchHandler.TouchTarget;

import java.util.ArrayList;

public class StickerView extends View implements TouchTarget {

	/**
	 * Must be set before sticker touches arrive, because the dispatch, select and release methods
	 * call it without a null check.
	 */
	private OnTapListener tapListener;
	/**
	 * One LayerInfo for each non-BitmapSticker object passed to addObject; addImage adds none.
	 */
	private ArrayList<LayerInfo> layers = new ArrayList<LayerInfo>();
	/**
	 * Sticker stack in z-order: the first entry is drawn at the bottom, and hit tests scan from
	 * the end.
	 */
	private ArrayList<Object> images = new ArrayList<Object>();
	private TouchHandler touchHandler = new TouchHandler(this);
	private Bitmap backgroundBitmap;
	private TouchPoint touchPoint = new TouchPoint();
	/**
	 * The value 1 enables rotation with a single uniform scale; setting bit 2 would report
	 * separate x and y scales instead.
	 */
	private int touchFlags = 1;
	private Paint paint = new Paint();
	/**
	 * Set by setIsBGGallery; chooses which onDraw branch runs.
	 */
	boolean isBackgroundGallery;
	/**
	 * Null until onDraw has run with a background, and getSavedBitmap depends on it being set.
	 */
	private Rect savedRect = null;
	/**
	 * Top-left corner of the centred background, as computed by the last onDraw.
	 */
	int offsetX;
	int offsetY;

	public StickerView(Context context) {
		this(context, null);
		setBackgroundColor(Color.BLACK);
	}

	public StickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Returns the topmost sticker whose containsPoint accepts the point, scanning from the end of
	 * the list, or null if none does or the list is empty.
	 */
	@Override
	public Object findObjectAt(TouchPoint pt) {

		float xTouched = pt.getX();
		float yTouched = pt.getY();
		Object drawableItemTouched = null;

		for (int i = images.size() - 1; i >= 0; i--) {

			Object drawableObject = images.get(i);
			if (drawableObject instanceof BitmapSticker) {
				if (((BitmapSticker) drawableObject).containsPoint(xTouched,
						yTouched)) {
					drawableItemTouched = drawableObject;
					break;
				}
			} else if (drawableObject instanceof EmojiSticker) {
				if (((EmojiSticker) drawableObject).containsPoint(xTouched,
						yTouched)) {
					drawableItemTouched = drawableObject;
					break;
				}
			} else if (drawableObject instanceof StickerText) {
				if (((StickerText) drawableObject).containsPoint(xTouched,
						yTouched)) {
					drawableItemTouched = drawableObject;
					break;
				}
			}
		}
		return drawableItemTouched;

	}

	/**
	 * Loads only the most recently appended entry, so the list must not be empty.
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
	 * Appends without the top-layer placement and LayerInfo that addObject gives, so the emoji
	 * goes on top and has no layer entry.
	 */
	public void addImage(EmojiSticker emojiSticker) {

		images.add(emojiSticker);

	}

	/**
	 * A BitmapSticker is appended. Any other object goes before the first top-layer entry, or
	 * before the last entry, and gets a LayerInfo. With [A, B] where A is flagged top layer, the
	 * new object goes to index 0, giving [X, A, B].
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

			// Reached only when the list was empty, because any non-empty list is always inserted
			// into by the loop.
			if (images.size() == 0) {

				images.add(bsObject);

			}

			// Index is the layer count before this add, so each layer's index is its place in the
			// list. With 3 layers the new one gets index 3.
			layerinfo
					.setIndex(getLayers().size());
			// Thumbnail size is fixed at 50x50, whatever the sticker's proportions.
			layerinfo.setThumbnail(Bitmap.createScaledBitmap(((BitmapSticker) bsObject)
					.getBitmap(), 50, 50, true));
			getLayers().add(layerinfo);
		}
	}

	/**
	 * Records the point and repaints; the sticker itself is changed only by transformObject.
	 */
	@Override
	public void moveObject(Object object, TouchPoint point) {
		touchPoint.set(point);
		invalidate();

	}

	/**
	 * Reports the sticker's centre, the mean of its x and y scales, both scales and its angle,
	 * with touchFlags deciding which parts count as enabled. With scales 1 and 1.5, the mean is
	 * 1.25.
	 */
	@Override
	public void getTransform(Object object, BitmapSticker.Transform transform) {
		if (object instanceof BitmapSticker) {
			transform.set(
					((BitmapSticker) object).getCenterX(),
					((BitmapSticker) object).getCenterY(),
					(touchFlags & 2) == 0,
					(((BitmapSticker) object).getScaleX() + ((BitmapSticker) object)
							.getScaleY()) / 2.0f,
					(touchFlags & 2) != 0,
					((BitmapSticker) object).getScaleX(),
					((BitmapSticker) object).getScaleY(),
					(touchFlags & 1) != 0,
					((BitmapSticker) object).getAngle());

		} else if (object instanceof EmojiSticker) {
			transform.set(
					((EmojiSticker) object).getCenterX(),
					((EmojiSticker) object).getCenterY(),
					(touchFlags & 2) == 0,
					(((EmojiSticker) object).getScaleX() + ((EmojiSticker) object)
							.getScaleY()) / 2.0f,
					(touchFlags & 2) != 0,
					((EmojiSticker) object).getScaleX(),
					((EmojiSticker) object).getScaleY(),
					(touchFlags & 1) != 0,
					((EmojiSticker) object).getAngle());

		} else if (object instanceof StickerText)
			transform.set(
					((StickerText) object).getCenterX(),
					((StickerText) object).getCenterY(),
					(touchFlags & 2) == 0,
					(((StickerText) object).getScaleX() + ((StickerText) object).getScaleY()) / 2.0f,
					(touchFlags & 2) != 0,
					((StickerText) object).getScaleX(),
					((StickerText) object).getScaleY(),
					(touchFlags & 1) != 0,
					((StickerText) object).getAngle());
	}

	/**
	 * Lets the sticker apply the transform through setPosition and returns its answer. Any other
	 * type gives false. Always repaints.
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
	 * Removes only the first matching entry from the stack; any LayerInfo for it stays in the
	 * layers list.
	 */
	public void removeObject(Object object) {

		images.remove(object);

		invalidate();
	}

	@Override
	public void dispatchTouchMove(Object object, TouchPoint point) {

		tapListener.onObjectMoved(object, point);
	}

	/**
	 * Calls onObjectSelected for every sticker, topmost first: true when the point is in its
	 * select area, false otherwise. Never stops early and always returns false.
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
				if (((BitmapSticker) drawableObject).hitsSelectArea(xTouched,
						yTouched)){

					tapListener.onObjectSelected(drawableObject, true);
					Log.v("test", "viewtrue");

				} else {

					tapListener.onObjectSelected(drawableObject, false);
					Log.v("test", "viewfalse");

				}

			} else if (drawableObject instanceof StickerText) {

				if (((StickerText) drawableObject).hitsSelectArea(
						xTouched, yTouched)) {

					tapListener.onObjectSelected(drawableObject, true);
					Log.v("test", "viewtrue");

				} else {

					tapListener.onObjectSelected(drawableObject, false);
					Log.v("test", "viewfalse");

				}

			} else if (drawableObject instanceof EmojiSticker) {

				if (((EmojiSticker) drawableObject).hitsSelectArea(xTouched,
						yTouched)) {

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
	 * The same full pass as selectAtPoint, but it tests the action area and reports through
	 * onObjectActionChanged. Always returns false.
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

				if (((BitmapSticker) drawableObject).hitsActionArea(
						xTouched, yTouched)) {
					tapListener.onObjectActionChanged(drawableObject,
							true);

				} else
					tapListener.onObjectActionChanged(drawableObject,
							false);

			} else if (drawableObject instanceof StickerText) {
				
				if (((StickerText) drawableObject).hitsActionArea(xTouched,
						yTouched)) {
					tapListener.onObjectActionChanged(drawableObject,
							true);
					Log.v("test", "viewtrue");
				} else {

					tapListener.onObjectActionChanged(drawableObject,
							false);
					Log.v("test", "viewfalse");
				}

			} else if (drawableObject instanceof EmojiSticker) {
				if (((EmojiSticker) drawableObject).hitsActionArea(xTouched,
						yTouched)) {

					tapListener.onObjectActionChanged(drawableObject,
							true);

					Log.v("test", "viewtrue");

				} else {

					tapListener.onObjectActionChanged(drawableObject,
							false);
					Log.v("test", "viewfalse");

				}

			}
		}
		return false;

	}

	/**
	 * Returns the current background, which setBitmap recycles once it is replaced.
	 */
	public Bitmap getBitmap() {
		return backgroundBitmap;
	}

	public ArrayList<Object> getImages() {
		return images;
	}

	public ArrayList<LayerInfo> getLayers() {
		return layers;
	}

	/**
	 * Renders the whole view, then crops it to the background's rectangle from the last onDraw. A
	 * 400x300 background in a 1000x800 view gives savedRect (300,250)-(700,550), so the result is
	 * 400x300.
	 */
	public Bitmap getSavedBitmap() {

		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		this.draw(canvas);

		return Bitmap.createBitmap(bitmap, savedRect.left, savedRect.top,
				savedRect.width(), savedRect.height());
	}

	/**
	 * Each frame recomputes savedRect and clips the canvas to it before drawing, so any part of a
	 * sticker dragged past the background's edge is cut off.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isBackgroundGallery) {

			if (backgroundBitmap != null) {

				offsetX = getWidth() / 2 - backgroundBitmap.getWidth() / 2;
				offsetY = getHeight() / 2 - backgroundBitmap.getHeight() / 2;

				savedRect = new Rect(offsetX, offsetY, offsetX
						+ backgroundBitmap.getWidth(), offsetY
						+ backgroundBitmap.getHeight());

				canvas.clipRect(savedRect);

				canvas.drawBitmap(backgroundBitmap, getWidth() / 2
						- backgroundBitmap.getWidth() / 2, getHeight() / 2
						- backgroundBitmap.getHeight() / 2, null);
			}
			// In this branch stickers are drawn even with no background; in that case no clip is
			// set, so they can cover the whole view.
			final int size = images.size();
			for (int i = 0; i < size; i++) {

				if (images.get(i) instanceof BitmapSticker) {

					((BitmapSticker) images.get(i)).draw(canvas);

				} else if (images.get(i) instanceof EmojiSticker) {

					((EmojiSticker) images.get(i)).draw(canvas);

				} else if (images.get(i) instanceof StickerText) {

					((StickerText) images.get(i)).draw(canvas);

				}
			}

		} else {

			// Outside gallery mode, stickers are drawn only inside this check, so nothing appears
			// until a background is set.
			if (backgroundBitmap != null) {

				offsetX = getWidth() / 2 - backgroundBitmap.getWidth() / 2;
				offsetY = getHeight() / 2 - backgroundBitmap.getHeight() / 2;

				savedRect = new Rect(offsetX, offsetY, offsetX
						+ backgroundBitmap.getWidth(), offsetY
						+ backgroundBitmap.getHeight());

				canvas.clipRect(savedRect);

				canvas.drawBitmap(backgroundBitmap, getWidth() / 2
						- backgroundBitmap.getWidth() / 2, getHeight() / 2
						- backgroundBitmap.getHeight() / 2, null);

				final int size = images.size();
				for (int i = 0; i < size; i++) {
					((BitmapSticker) images.get(i)).draw(canvas);
				}

			}

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the TouchHandler; this view has no freehand drawing mode.
		return touchHandler.onTouchEvent(event);

	}

	/**
	 * Recycles the old background before replacing it, so a bitmap passed earlier must not be used
	 * again. Null clears the background.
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
	 * Takes effect at the next repaint, because this method does not invalidate the view.
	 */
	public void setIsBGGallery(boolean isBGGallery) {
		this.isBackgroundGallery = isBGGallery;
	}

	public void setOnTapListener(OnTapListener listener) {
		tapListener = listener;
	}

	/**
	 * Callbacks from the sticker touch path. In onObjectActionChanged, the flag holds the result
	 * of the action-area test.
	 */
	public interface OnTapListener {

		public void onObjectMoved(Object object, TouchPoint point);

		public void onObjectSelected(Object object, boolean isSelected);

		public void onObjectActionChanged(Object object, boolean isSelected);

	}
}

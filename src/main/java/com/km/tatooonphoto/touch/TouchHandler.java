package com.km.tatooonphoto.touch;

import android.view.MotionEvent;

import com.km.tatooonphoto.sticker.BitmapSticker;

/**
 * Turns a view's touch events into sticker gestures on its TouchTarget: a press is first checked
 * against the selected sticker's close icon, then picks the sticker under the finger; one finger
 * drags it, two fingers scale and turn it, and a tap that did not move is checked against the
 * colour icon when the finger lifts.
 */
public class TouchHandler {

    /**
     * Movement, in pixels, beyond which a touch is no longer a tap.
     */
    private static final float TAP_SLOP = 10;

    private final TouchTarget target;
    /**
     * One instance is reused for every event. A target that keeps a position must copy it, e.g.
     * with TouchPoint.set.
     */
    private final TouchPoint point = new TouchPoint();
    private final BitmapSticker.Transform start = new BitmapSticker.Transform();
    /**
     * Overwritten on each move, always built from start.
     */
    private final BitmapSticker.Transform proposed = new BitmapSticker.Transform();
    private Object object;
    private boolean tap;
    private boolean pinching;
    private float downX, downY, startDistance, startFingerAngle;

    public TouchHandler(TouchTarget target) {
        this.target = target;
    }

    public boolean onTouchEvent(MotionEvent event) {
        point.x = event.getX();
        point.y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stays a tap until a second finger lands or the finger moves past TAP_SLOP.
                tap = true;
                // Asked before the touch changes the selection, so only an icon of the sticker
                // that was already selected counts.
                target.selectAtPoint(point);
                // May be null. begin and move then do nothing, though the tap check still runs on
                // lift.
                object = target.findObjectAt(point);
                target.dispatchTouchMove(object, point);
                // -1 skips no pointer.
                begin(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                tap = false;
                // Restarts from the current transform and both fingers, so the sticker does not
                // jump when the pinch starts.
                begin(event, -1);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting finger is still in this event, so it is skipped. The remaining
                // finger becomes the new drag base without the sticker jumping.
                begin(event, event.getActionIndex());
                break;
            case MotionEvent.ACTION_MOVE:
                move(event);
                break;
            case MotionEvent.ACTION_UP:
                if (tap) {
                    // Only a touch that never moved or pinched is checked against the colour icon.
                    target.releaseAtPoint(point);
                }
                object = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                object = null;
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * The positions of up to two fingers as x, y pairs, leaving out the pointer at skip.
     */
    private static float[] fingers(MotionEvent event, int skip) {
        float[] all = new float[4];
        int n = 0;
        // Only the first two fingers count. A third is ignored.
        for (int i = 0; i < event.getPointerCount() && n < 4; i++) {
            if (i != skip) {
                all[n++] = event.getX(i);
                all[n++] = event.getY(i);
            }
        }
        float[] found = new float[n];
        System.arraycopy(all, 0, found, 0, n);
        return found;
    }

    /**
     * Records the sticker's transform and the fingers as the start of a drag or a pinch.
     */
    private void begin(MotionEvent event, int skip) {
        if (object == null) {
            return;
        }
        target.getTransform(object, start);
        float[] f = fingers(event, skip);
        // Two fingers found means a pinch. One means a drag.
        pinching = f.length == 4;
        downX = pinching ? (f[0] + f[2]) / 2 : f[0];
        downY = pinching ? (f[1] + f[3]) / 2 : f[1];
        if (pinching) {
            startDistance = (float) Math.hypot(f[2] - f[0], f[3] - f[1]);
            // Radians here, converted to degrees in move.
            startFingerAngle = (float) Math.atan2(f[3] - f[1], f[2] - f[0]);
        }
    }

    /**
     * Moves the sticker with the fingers' midpoint; with two fingers also scales it by the change
     * in their distance and turns it by the change in their angle.
     */
    private void move(MotionEvent event) {
        float[] f = fingers(event, -1);
        // A pinch that has lost a finger waits for ACTION_POINTER_UP to start a drag.
        if (object == null || (pinching && f.length < 4)) {
            return;
        }
        float x = pinching ? (f[0] + f[2]) / 2 : f[0];
        float y = pinching ? (f[1] + f[3]) / 2 : f[1];
        // From a start at (100, 100), (106, 108) is exactly 10 away and still a tap. (107, 108) is
        // not.
        if (Math.hypot(x - downX, y - downY) > TAP_SLOP) {
            tap = false;
        }
        float factor = 1;
        float turn = 0;
        // Fingers that began on one spot give distance 0, so there is no scale or turn instead of
        // a division by zero.
        if (pinching && startDistance > 0) {
            // Fingers 200 px apart now 300 px apart give factor 1.5. A line turning from flat to
            // straight down adds 90 degrees.
            factor = (float) Math.hypot(f[2] - f[0], f[3] - f[1]) / startDistance;
            turn = (float) Math.toDegrees(Math.atan2(f[3] - f[1], f[2] - f[0]) - startFingerAngle);
        }
        // Always built from the start transform, not the last one, so rounding does not build up
        // over a long gesture.
        proposed.set(start.getX() + x - downX, start.getY() + y - downY,
                start.isUniformScale(), start.getScale() * factor,
                start.isSeparateScale(), start.getScaleX() * factor, start.getScaleY() * factor,
                start.isRotation(), start.getAngle() + turn);
        target.moveObject(object, point);
        target.transformObject(object, proposed, point);
    }

    /**
     * A touch position handed to the target.
     */
    public static class TouchPoint {
        private float x, y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void set(TouchPoint other) {
            x = other.x;
            y = other.y;
        }
    }

    /**
     * A view holding stickers, which the handler asks and moves.
     */
    public interface TouchTarget {

        Object findObjectAt(TouchPoint point);

        void moveObject(Object object, TouchPoint point);

        /**
         * Fills transform with the object's current centre, scales and angle.
         */
        void getTransform(Object object, BitmapSticker.Transform transform);

        boolean transformObject(Object object, BitmapSticker.Transform transform, TouchPoint point);

        void dispatchTouchMove(Object object, TouchPoint point);

        boolean selectAtPoint(TouchPoint point);

        boolean releaseAtPoint(TouchPoint point);
    }
}

/*
 * Resizes a bitmap for a container by drawing a source rectangle from cropRect into a destination
 * rectangle from fitRect, on a new ARGB_8888 bitmap the size of that destination. CROP cuts a
 * centred slice matching the container's aspect and fills the container. FIT keeps the whole image
 * and shrinks the output to the image's aspect, adding no padding.
 */
package com.km.tatooonphoto.imageutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapScaler {
    public enum ScaleMode {
        CROP,
        FIT
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int containerWidth, int containerHeight, ScaleMode scaleMode) {

        Rect srcRect = cropRect(bitmap.getWidth(), bitmap.getHeight(), containerWidth, containerHeight, scaleMode);
        Rect destRect = fitRect(bitmap.getWidth(), bitmap.getHeight(), containerWidth, containerHeight, scaleMode);

        Bitmap newBitmap = Bitmap.createBitmap(destRect.width(), destRect.height(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(newBitmap);
        // FILTER_BITMAP_FLAG smooths the pixels when drawBitmap resamples between the two
        // rectangles.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, srcRect, destRect, paint);

        return newBitmap;
    }

    public static Rect cropRect(int srcWidth, int srcHeight, int containerWidth, int containerHeight, ScaleMode scaleMode) {
        Rect srcRect;

        if (scaleMode == ScaleMode.CROP) {
            float wr = (float) containerWidth / containerHeight;
            float mr = (float) srcWidth / srcHeight;
            // Example: a 400x200 source into a 100x100 container gives wr 1 and mr 2, so newWidthI
            // is 200, the padding is 100 and the slice is (100,0)-(300,200).
            if (mr > wr) {
                int newWidthI = (int) (wr * srcHeight);
                int paddingI = (srcWidth - newWidthI) / 2;
                srcRect = new Rect(paddingI, 0, newWidthI + paddingI, srcHeight);
            } else {
                int newHeightI = (int) (srcWidth / wr);
                int paddingI = (srcHeight - newHeightI) / 2;
                srcRect = new Rect(0, paddingI, srcWidth, newHeightI + paddingI);
            }
        } else {
            srcRect = new Rect(0, 0, srcWidth, srcHeight);
        }

        return srcRect;
    }

    public static Rect fitRect(int srcWidth, int srcHeight, int containerWidth, int containerHeight, ScaleMode scaleMode) {
        Rect destRect;
        if (scaleMode == ScaleMode.FIT) {
            float mr = (float) srcWidth / srcHeight;
            // Example: a 400x200 source into a 100x100 container has mr 2, above 1, so the output
            // is 100x50; a zero side here makes createBitmap throw.
            if (mr > (float) containerWidth / containerHeight) {
                destRect = new Rect(0, 0, containerWidth, (int) (containerWidth / mr));
            } else {
                destRect = new Rect(0, 0, (int) (containerHeight * mr), containerHeight);
            }
        } else {
            destRect = new Rect(0, 0, containerWidth, containerHeight);
        }

        return destRect;
    }
}

/*
 * Loads, orients and saves bitmaps on device storage. decodeSafely decodes a whole file and
 * returns null on failure, while decodeScaledRotated downsamples by a power of two, applies the
 * EXIF rotation and throws on I/O errors. saveToGallery picks a folder through getSaveDirectory,
 * writes a JPEG there and registers it with MediaStore.
 */
package com.km.tatooonphoto.imageutil;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.km.tatooonphoto.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageFiles {

    /**
     * Reads the file twice, first a bounds-only pass and then a full decode at original size; a
     * missing file, an I/O error or data BitmapFactory cannot decode all end in null.
     */
    public static Bitmap decodeSafely(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds pass; its result is discarded and the stream is closed before it is replaced.
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            in = new FileInputStream(path);
            final BitmapFactory.Options options2 = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options2);
            in.close();
            return bitmap;
        } catch (FileNotFoundException e) {
            // a missing file yields null
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // By this point in is usually closed already; closing a FileInputStream a second time
            // has no effect.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Decodes downsampled to roughly the smaller requested side, then rotates per EXIF
     * orientation; throws if the file is missing or cannot be read.
     */
    public static Bitmap decodeScaledRotated(String imageFilePath, int width, int height) throws IOException {
        File inputFile = new File(imageFilePath);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream fromStream = new FileInputStream(inputFile);
        // With inJustDecodeBounds set, this decode returns no bitmap and only fills
        // bounds.outWidth and outHeight.
        Bitmap bitmap = BitmapFactory.decodeStream(fromStream, null, bounds);
        fromStream.close();

        int angle = 0;
        // An unreadable EXIF block is caught below and leaves angle at 0, as do flipped or
        // transposed orientation values.
        try {
            ExifInterface ei = new ExifInterface(imageFilePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
            }
            Log.v("KM", "Angle =" + angle);
        } catch (IOException e) {
        }


        // the smaller requested side bounds both image sides
        if (width >= height)
            width = height;

        // inSampleSize doubles while both halved sides still reach the bound; for a 4000x3000 file
        // and a 1080x1920 request, 2000x1500 passes and 1000x750 does not, so the result is 2.
        int inSampleSize = 1;

        while (bounds.outWidth / 2 >= width && bounds.outHeight / 2 >= width) {
            bounds.outWidth /= 2;
            bounds.outHeight /= 2;
            inSampleSize *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        fromStream = new FileInputStream(inputFile);
        bitmap = BitmapFactory.decodeStream(fromStream, null, options);
        fromStream.close();
        // For 90 and 270 the rotated copy has its sides swapped; the downsampled original is
        // recycled to free its pixels.
        if(angle!=0){
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            bitmap.recycle();
            bitmap = rotated;
        }
        return bitmap;
    }

    /**
     * Prefers DCIM/Camera when it is a folder; otherwise it takes the DCIM subfolder holding the
     * most entries, skipping the two excluded names, and falls back to the public Pictures folder.
     */
    public static File getSaveDirectory() {
        File cameraDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDir = new File(cameraDirectory, "Camera");
        if (cameraDir.exists() && cameraDir.isDirectory()) {
            return cameraDir;
        }

        File result = null;
        File[] files = cameraDirectory.listFiles();
        if (files != null && files.length > 0) {
            // Because the count starts at 0 and the comparison is strict, empty folders are never
            // picked, and on a tie the first folder listed wins.
            int maxFileCount = 0;
            for (File f : files) {
                // listFiles returns null for an unreadable folder, which is skipped.
                if (f.isDirectory() && f.listFiles() != null && f.listFiles().length > maxFileCount) {
                    if (f.getName().equalsIgnoreCase(".thumbnails")) {
                        continue;
                    }
                    if (f.getName().equalsIgnoreCase("Facebook")) {
                        continue;
                    }
                    result = f;
                    maxFileCount = f.listFiles().length;
                }
            }
        }
        if (result == null) {
            result = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        return result;
    }


    public static boolean saveToGallery(Context context, Bitmap bitmap) {

        // mkdirs creates the chosen folder and its parents when they are missing, as for a fresh
        // Pictures fallback.
        File mainDir = getSaveDirectory();

        if (!mainDir.exists()) {
            mainDir.mkdirs();
        }
        // The current time in milliseconds makes names differ between calls made in different
        // milliseconds.
        String imageName = context.getString(R.string.app_name) + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(mainDir, imageName);
        try {
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // JPEG at quality 100 keeps the most detail the format allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, imageFile.getPath());
            // DATE_TAKEN uses the file's modification time in milliseconds, read after the stream
            // is closed.
            values.put(MediaStore.Images.Media.DATE_TAKEN, Long.valueOf(imageFile.lastModified()));
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            context.getContentResolver().notifyChange(Uri.parse("file://" + imageFile.getPath()), null);
            return true;
        } catch (Exception e) {
            // Any failure while writing or registering is logged and reported to the caller as
            // false.
            Log.v("retro", context.getString(R.string.unable_to_save), e);
        }
        return false;
    }
}
